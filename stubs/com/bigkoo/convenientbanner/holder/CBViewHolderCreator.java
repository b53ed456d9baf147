package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the carousel library's holder creator (not served by a registry): createHolder()
 * returns a new page holder ({@link Holder}).
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
