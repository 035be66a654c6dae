// Stand-in for pjsua2 (pjsip's Java binding over its native library): parameter of Call.onCallReplaced (carries nothing here).
package org.pjsip.pjsua2;

public class OnCallReplacedParam {
}
