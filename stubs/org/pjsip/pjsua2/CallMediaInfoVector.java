// Stand-in for pjsua2 (pjsip's Java binding over its native library): a list of a call's media entries.
package org.pjsip.pjsua2;

public class CallMediaInfoVector extends java.util.ArrayList<CallMediaInfo> {
}
