// Stand-in for the MSA device identifier SDK (no identifier service here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
