// Stand-in for pjsua2 (pjsip's Java binding over its native library): a list of strings.
package org.pjsip.pjsua2;

public class StringVector extends java.util.ArrayList<String> {
}
