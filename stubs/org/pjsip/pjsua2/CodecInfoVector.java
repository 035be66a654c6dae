// Stand-in for pjsua2 (pjsip's Java binding over its native library): a list of codecs.
package org.pjsip.pjsua2;

public class CodecInfoVector extends java.util.ArrayList<CodecInfo> {
}
