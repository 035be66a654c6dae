/*
 * Holds a native address for a pjsua buddy id with no accessors. getCPtr gives 0 for null, and the
 * handle never frees the address.
 */
package org.pjsip.pjsua2;

public class SWIGTYPE_p_pjsua_buddy_id {
    private transient long swigCPtr;

    /**
     * bFutureUse is ignored; only the address is kept.
     */
    protected SWIGTYPE_p_pjsua_buddy_id(long cPtr, boolean bFutureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_pjsua_buddy_id() {
        this.swigCPtr = 0;
    }

    protected static long getCPtr(SWIGTYPE_p_pjsua_buddy_id obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
