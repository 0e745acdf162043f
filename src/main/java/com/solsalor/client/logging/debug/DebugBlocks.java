package com.solsalor.client.logging.debug;

/**
 * Markers for debug blocks in the log.
 */
public interface DebugBlocks {

    /**
     * Interface fields are implicitly public static final. startMarker pairs with endMarker.
     */
    static final String startMarker = "Start of debug block";
    static final String endMarker = "End of debug block";
}
