// Stand-in for media3's ExoPlaybackException, under the short name the app's build gave it (see README: stubs/).
package l;

public final class q_2 extends Exception {
	/** Error code, as media3's PlaybackException numbers them. */
	public final int g;

	public q_2(int errorCode, Throwable cause) {
		super(cause);
		this.g = errorCode;
	}

	/** The error code's name. */
	public String a() {
		switch (g) {
			case 1002: return "ERROR_CODE_BEHIND_LIVE_WINDOW";
			case 2001: return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
			case 2002: return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
			case 2004: return "ERROR_CODE_IO_BAD_HTTP_STATUS";
			case 2005: return "ERROR_CODE_IO_FILE_NOT_FOUND";
			case 3001: return "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
			case 3002: return "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
			case 3003: return "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
			case 3004: return "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
			case 4001: return "ERROR_CODE_DECODER_INIT_FAILED";
			case 4002: return "ERROR_CODE_DECODER_QUERY_FAILED";
			case 4003: return "ERROR_CODE_DECODING_FAILED";
			case 4004: return "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
			case 4005: return "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
			// Codes media3 names, such as 2003 or 2007, land here too, and media3 names custom
			// codes of 1000000 or more separately.
			default: return "invalid error code";
		}
	}
}
