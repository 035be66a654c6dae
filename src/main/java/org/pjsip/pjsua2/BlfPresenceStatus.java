/*
 * Exposes a native BLF presence status record to Java through pjsua2JNI, one getter and setter per
 * field. The wrapper keeps the native address and a flag saying whether it owns that memory. Every
 * accessor passes the address and the wrapper itself to the matching native call. The public
 * constructor allocates a new native record that the wrapper owns. delete frees owned memory once
 * and zeroes the address; finalize calls it as a fallback.
 */
package org.pjsip.pjsua2;

public class BlfPresenceStatus {
    /**
     * When true, delete frees the native record; the flag is cleared before freeing so a record is
     * freed at most once. Both fields are transient, so Java serialization skips them.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected BlfPresenceStatus(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for null, so native code receives a null address.
     */
    protected static long getCPtr(BlfPresenceStatus obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized and guarded by the zero check, so repeated or concurrent calls free at most
     * once. Wrappers that do not own the memory just drop the address. After this, accessors pass
     * 0 to native code.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                pjsua2JNI.delete_BlfPresenceStatus(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public SWIGTYPE_p_pjsua_buddy_id getId() {
        // Each call wraps the returned address in a new handle; the true argument is ignored by
        // that constructor.
        return new SWIGTYPE_p_pjsua_buddy_id(pjsua2JNI.BlfPresenceStatus_id_get(this.swigCPtr, this), true);
    }

    public void setId(SWIGTYPE_p_pjsua_buddy_id value) {
        pjsua2JNI.BlfPresenceStatus_id_set(this.swigCPtr, this, SWIGTYPE_p_pjsua_buddy_id.getCPtr(value));
    }

    public String getUri() {
        // The wrapper is passed along with the address, following the usual SWIG pattern, so it
        // stays reachable and its record is not finalized while the native call runs.
        return pjsua2JNI.BlfPresenceStatus_uri_get(this.swigCPtr, this);
    }

    public void setUri(String value) {
        pjsua2JNI.BlfPresenceStatus_uri_set(this.swigCPtr, this, value);
    }

    public pjsip_evsub_state getSub_state() {
        // swigToEnum maps the native integer back to the Java enum; setSub_state sends
        // value.swigValue(), so it needs a non-null value.
        return pjsip_evsub_state.swigToEnum(pjsua2JNI.BlfPresenceStatus_sub_state_get(this.swigCPtr, this));
    }

    public void setSub_state(pjsip_evsub_state value) {
        pjsua2JNI.BlfPresenceStatus_sub_state_set(this.swigCPtr, this, value.swigValue());
    }

    public String getSub_state_name() {
        return pjsua2JNI.BlfPresenceStatus_sub_state_name_get(this.swigCPtr, this);
    }

    public void setSub_state_name(String value) {
        pjsua2JNI.BlfPresenceStatus_sub_state_name_set(this.swigCPtr, this, value);
    }

    public long getSub_term_code() {
        return pjsua2JNI.BlfPresenceStatus_sub_term_code_get(this.swigCPtr, this);
    }

    public void setSub_term_code(long value) {
        pjsua2JNI.BlfPresenceStatus_sub_term_code_set(this.swigCPtr, this, value);
    }

    public String getSub_term_reason() {
        return pjsua2JNI.BlfPresenceStatus_sub_term_reason_get(this.swigCPtr, this);
    }

    public void setSub_term_reason(String value) {
        pjsua2JNI.BlfPresenceStatus_sub_term_reason_set(this.swigCPtr, this, value);
    }

    public String getDialog_state() {
        return pjsua2JNI.BlfPresenceStatus_dialog_state_get(this.swigCPtr, this);
    }

    public void setDialog_state(String value) {
        pjsua2JNI.BlfPresenceStatus_dialog_state_set(this.swigCPtr, this, value);
    }

    public String getDialog_id() {
        return pjsua2JNI.BlfPresenceStatus_dialog_id_get(this.swigCPtr, this);
    }

    public void setDialog_id(String value) {
        pjsua2JNI.BlfPresenceStatus_dialog_id_set(this.swigCPtr, this, value);
    }

    public String getDialog_direction() {
        return pjsua2JNI.BlfPresenceStatus_dialog_direction_get(this.swigCPtr, this);
    }

    public void setDialog_direction(String value) {
        pjsua2JNI.BlfPresenceStatus_dialog_direction_set(this.swigCPtr, this, value);
    }

    public String getDialog_call_id() {
        return pjsua2JNI.BlfPresenceStatus_dialog_call_id_get(this.swigCPtr, this);
    }

    public void setDialog_call_id(String value) {
        pjsua2JNI.BlfPresenceStatus_dialog_call_id_set(this.swigCPtr, this, value);
    }

    public String getDialog_remote_tag() {
        return pjsua2JNI.BlfPresenceStatus_dialog_remote_tag_get(this.swigCPtr, this);
    }

    public void setDialog_remote_tag(String value) {
        pjsua2JNI.BlfPresenceStatus_dialog_remote_tag_set(this.swigCPtr, this, value);
    }

    public void setLocal_identity(String value) {
        pjsua2JNI.BlfPresenceStatus_local_identity_set(this.swigCPtr, this, value);
    }

    public String getDialog_duration() {
        return pjsua2JNI.BlfPresenceStatus_dialog_duration_get(this.swigCPtr, this);
    }

    public void setDialog_duration(String value) {
        pjsua2JNI.BlfPresenceStatus_dialog_duration_set(this.swigCPtr, this, value);
    }

    public String getLocal_identity() {
        return pjsua2JNI.BlfPresenceStatus_local_identity_get(this.swigCPtr, this);
    }

    public String getLocal_identity_display() {
        return pjsua2JNI.BlfPresenceStatus_local_identity_display_get(this.swigCPtr, this);
    }

    public void setLocal_identity_display(String value) {
        pjsua2JNI.BlfPresenceStatus_local_identity_display_set(this.swigCPtr, this, value);
    }

    public String getLocal_target_uri() {
        return pjsua2JNI.BlfPresenceStatus_local_target_uri_get(this.swigCPtr, this);
    }

    public void setLocal_target_uri(String value) {
        pjsua2JNI.BlfPresenceStatus_local_target_uri_set(this.swigCPtr, this, value);
    }

    public String getRemote_identity() {
        return pjsua2JNI.BlfPresenceStatus_remote_identity_get(this.swigCPtr, this);
    }

    public void setRemote_identity(String value) {
        pjsua2JNI.BlfPresenceStatus_remote_identity_set(this.swigCPtr, this, value);
    }

    public String getRemote_identity_display() {
        return pjsua2JNI.BlfPresenceStatus_remote_identity_display_get(this.swigCPtr, this);
    }

    public void setRemote_identity_display(String value) {
        pjsua2JNI.BlfPresenceStatus_remote_identity_display_set(this.swigCPtr, this, value);
    }

    public String getRemote_target_uri() {
        return pjsua2JNI.BlfPresenceStatus_remote_target_uri_get(this.swigCPtr, this);
    }

    public void setRemote_target_uri(String value) {
        pjsua2JNI.BlfPresenceStatus_remote_target_uri_set(this.swigCPtr, this, value);
    }

    public String getDialog_info_entity() {
        return pjsua2JNI.BlfPresenceStatus_dialog_info_entity_get(this.swigCPtr, this);
    }

    public void setDialog_info_entity(String value) {
        pjsua2JNI.BlfPresenceStatus_dialog_info_entity_set(this.swigCPtr, this, value);
    }

    public BlfPresenceStatus() {
        // Allocates a fresh native record and takes ownership, so delete or finalization frees it.
        this(pjsua2JNI.new_BlfPresenceStatus(), true);
    }
}
