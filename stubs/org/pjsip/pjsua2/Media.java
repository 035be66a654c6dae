// Stand-in for pjsua2 (pjsip's Java binding over its native library): a media port.
package org.pjsip.pjsua2;

public class Media {
}
