package com.tencent.research.drop.engines.NativePlayer;

/**
 * Decoder exception class.
 */
public final class NativeDecoderException extends Exception {
    /** decoder */
    private NativeDecoder decoder;
    /** error code */
    private int errorCode;
    /** error detail */
    private int detail;
    
    /**
     * Constructor for object
     * @param decoder   decoder
     * @param errorCode error code
     * @param detail    error detail
     */
    public NativeDecoderException(final NativeDecoder decoder,
            final int errorCode, final int detail) {
        // Codes are zero or negative, so -errorCode indexes errorNames. Other codes get a generic
        // text, e.g. -3 gives "NATIVE_ERROR -3".
        super(-errorCode >= 0 && -errorCode < decoder.errorNames.length
                ? decoder.errorNames[-errorCode] : "NATIVE_ERROR " + errorCode);
        this.decoder = decoder;
        this.errorCode = errorCode;
        this.detail = detail;
    }
}
