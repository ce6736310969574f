// Stand-in for the GDT ad SDK (the SDK cannot be had here): what checkValidity answers.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID, SHOWED, OVERDUE, NONE_CACHE
}
