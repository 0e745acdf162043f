package com.solsalor.client.dispatch;

class RegistryHolder {

    // Holder class pattern for singleton

    private RegistryHolder() {
    }

    /**
     * Created when RegistryHolder is first loaded, which is the first getRegistry call.
     */
    public static final DefaultExecutorRegistry instance = new DefaultExecutorRegistry();
}
