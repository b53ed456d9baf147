package com.dormeto.shoppingguide.model.response;

import java.util.List;

/**
 * 搜索词表：热词、热门分类或联想词
 */
public class ResponseSearchWords extends BaseResponse<List<String>> {
}
