package com.selrenor.photolocker.talentlockers.knitutils;

/**
 * 描述 : 转换
 */

public interface Converter<I, O> {
    /**
     * Maps one input to one output.
     */
    O apply(I input);
}
