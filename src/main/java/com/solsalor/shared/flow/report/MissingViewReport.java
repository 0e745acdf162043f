/*
 * Flow report that names the view and page a client lacks, with a client id, a code and a message.
 * Fields go on the wire in a fixed order of int, int, UTF, int, UTF. readFields must take them
 * back in exactly that order, or every later field is misread.
 */
package com.solsalor.shared.flow.report;

import com.solsalor.shared.Constants;
import com.solsalor.shared.flow.message.BaseFlowItem;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tells the server that a result named a view the client does not have.
 */
public class MissingViewReport extends BaseFlowItem {
    /**
     * viewId, pageId and code are unboxed by intValue in writeFields, so each must be non-null
     * before writing or a NullPointerException is thrown.
     */
    public Integer viewId;
    public Integer pageId;
    public String clientId;
    public Integer code;
    public String message;

    public MissingViewReport() {
    }

    public MissingViewReport(Integer viewId, Integer pageId, String clientId, Integer code, String message) {
        this.viewId = viewId;
        this.pageId = pageId;
        this.clientId = clientId;
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getTypeId() {
        return Constants.MISSING_VIEW_REPORT_ID;
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        // Each read int is boxed again, so after readFields the three Integer fields are never
        // null.
        viewId = Integer.valueOf(in.readInt());
        pageId = Integer.valueOf(in.readInt());
        clientId = in.readUTF();
        code = Integer.valueOf(in.readInt());
        message = in.readUTF();
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(viewId.intValue());
        out.writeInt(pageId.intValue());
        // The strings pass through StringUtil.coerceToEmptyIfNull before writeUTF, which itself
        // throws on a null argument.
        out.writeUTF(StringUtil.coerceToEmptyIfNull(clientId));
        out.writeInt(code.intValue());
        out.writeUTF(StringUtil.coerceToEmptyIfNull(message));
    }
}
