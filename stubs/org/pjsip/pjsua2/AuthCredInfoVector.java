// Stand-in for pjsua2 (pjsip's Java binding over its native library): a list of credentials.
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
