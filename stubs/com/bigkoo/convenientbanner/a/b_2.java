package com.bigkoo.convenientbanner.a;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the carousel library's page holder (not served by a registry): a(Context) makes the
 * page's view, a(Context, int, T) binds the page's item to it.
 */
public interface b_2<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
