package com.bigkoo.convenientbanner.a;

/**
 * Stand-in for the carousel library's holder creator (not served by a registry): a() returns a
 * new page holder ({@link b_2}).
 */
public interface a_2 {
    Object a();
}
