/*
 * Decodes standard Base64 text (A-Z, a-z, 0-9, '+', '/', with '=' padding) into bytes and returns
 * null for any malformed input. decode first compacts whitespace out of the text, then turns each
 * full four-char group into three bytes. The final group is handled separately so it may end in
 * one or two '=' pads. The static tables are built once at class load, and isBase64Char guards
 * every table lookup.
 */
package cn.seltenix.app.pay;

public final class Base64Decoder {
	private static char padChar = '=';
	private static byte[] decodeTable = new byte[128];
	private static char[] encodeTable = new char[64];

	private static boolean isBase64Char(char c) {
		// The c < 128 test comes first, so a non-ASCII char fails without indexing past the
		// 128-entry table.
		return c < 128 && decodeTable[c] != -1;
	}

	private static boolean isPadChar(char c) {
		return c == padChar;
	}

	static {
		for(int i = 0; i < 128; ++i) {
			// -1 marks chars outside the alphabet; the loops below overwrite only the 64 valid
			// entries.
			decodeTable[i] = -1;
		}

		for(int i = 90; i >= 65; --i) {
			decodeTable[i] = (byte)(i - 65);
		}

		for(int i = 122; i >= 97; --i) {
			decodeTable[i] = (byte)(i - 97 + 26);
		}

		for(int i = 57; i >= 48; --i) {
			decodeTable[i] = ((byte)(i - 48 + 52));
		}

		decodeTable[43] = 62;
		decodeTable[47] = 63;

		for(int i = 0; i <= 25; ++i) {
			encodeTable[i] = ((char)(65 + i));
		}

		for(int i = 0; i <= 25; ++i) {
			encodeTable[26 + i] = (char)(97 + i);
		}

		for(int i = 0; i <= 9; ++i) {
			encodeTable[52 + i] = (char)(48 + i);
		}

		encodeTable[62] = 43;
		encodeTable[63] = 47;
	}

	public static byte[] decode(String data) {
		if(data == null) {
			return null;
		} else {
			char[] cData = data.toCharArray();
			int len = stripWhitespace(cData);
			// The length counts only non-whitespace chars: a count such as 5 is rejected, and 0
			// gives an empty array below.
			if(len % 4 != 0) {
				return null;
			} else {
				int parts = len / 4;
				if(parts == 0) {
					return new byte[0];
				} else {
					byte[] out = new byte[parts * 3];
					int outIndex = 0;
					int dataIndex = 0;
					int i = 0;

					// Every group except the last must be four alphabet chars, so an '=' anywhere
					// earlier makes the result null.
					while(i < parts - 1) {
						char b0 = cData[dataIndex++];
						char b1 = cData[dataIndex++];
						char b2 = cData[dataIndex++];
						char b3 = cData[dataIndex++];
						if(isBase64Char(b0) && isBase64Char(b1) && isBase64Char(b2) && isBase64Char(b3)) {
							byte v0 = decodeTable[b0];
							byte v1 = decodeTable[b1];
							byte v2 = decodeTable[b2];
							byte v3 = decodeTable[b3];
							// Four 6-bit values give 24 bits, split into three bytes; the byte
							// casts drop any bits shifted above bit 7.
							out[outIndex++] = (byte)(v0 << 2 | v1 >> 4);
							out[outIndex++] = (byte)((v1 & 15) << 4 | v2 >> 2 & 15);
							out[outIndex++] = (byte)(v2 << 6 | v3);
							++i;
						} else {
							return null;
						}
					}

					// last quantum may carry one or two padding chars
					char last0 = cData[dataIndex++];
					char last1 = cData[dataIndex++];
					if(isBase64Char(last0) && isBase64Char(last1)) {
						byte lastV0 = decodeTable[last0];
						byte lastV1 = decodeTable[last1];
						char last2 = cData[dataIndex++];
						char last3 = cData[dataIndex++];
						if(!isBase64Char(last2) || !isBase64Char(last3)) {
							if(isPadChar(last2) && isPadChar(last3)) {
								// With two pads only 12 bits exist, so the low 4 bits of the
								// second value must be zero. For example, "QQ==" gives 16 and 16,
								// and the single byte is 16<<2 | 16>>4 = 65.
								if((lastV1 & 15) != 0) {
									return null;
								} else {
									// The output is trimmed to the real length; outIndex equals
									// i*3 here, the byte count of the full groups.
									byte[] tmp = new byte[i * 3 + 1];
									System.arraycopy(out, 0, tmp, 0, i * 3);
									tmp[outIndex] = (byte)(lastV0 << 2 | lastV1 >> 4);
									return tmp;
								}
							} else if(isBase64Char(last2) && isPadChar(last3)) {
								byte lastV2 = decodeTable[last2];
								// With one pad 18 bits exist, so the low 2 bits of the third value
								// must be zero.
								if((lastV2 & 3) != 0) {
									return null;
								} else {
									byte[] result = new byte[i * 3 + 2];
									System.arraycopy(out, 0, result, 0, i * 3);
									result[outIndex++] = (byte)(lastV0 << 2 | lastV1 >> 4);
									result[outIndex] = (byte)(lastV2 >> 2 & 15 | (lastV1 & 15) << 4);
									return result;
								}
							} else {
								return null;
							}
						} else {
							byte lastV2 = decodeTable[last2];
							byte lastV3 = decodeTable[last3];
							out[outIndex++] = (byte)(lastV0 << 2 | lastV1 >> 4);
							out[outIndex++] = (byte)((lastV1 & 15) << 4 | lastV2 >> 2 & 15);
							out[outIndex++] = (byte)(lastV2 << 6 | lastV3);
							return out;
						}
					} else {
						return null;
					}
				}
			}
		}
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	private static int stripWhitespace(char[] data) {
		if(data == null) {
			return 0;
		} else {
			int size = data.length;
			int index = 0;

			// Compacts the array in place: kept chars shift left, so decode's cData holds the
			// cleaned text in its first index slots, with stale chars after them.
			for(int i = 0; i < size; ++i) {
				if(!isWhitespace(data[i])) {
					data[index++] = data[i];
				}
			}

			return index;
		}
	}
}
