package conversion;

/**
 * Chinese script conversion: none, simplified to Taiwan traditional, simplified to Hong Kong
 * traditional.
 */
public enum ConversionMode {
    NNC, S2TW, S2HK
}
