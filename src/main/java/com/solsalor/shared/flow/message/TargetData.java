package com.solsalor.shared.flow.message;

import com.solsalor.shared.protocol.ClientHeaderAware;
import com.solsalor.shared.Version;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.protocol.ClientHeader;
import com.solsalor.shared.config.ConfigItem;
import com.solsalor.shared.config.ConfigConsumer;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TargetData extends BaseFlowItem
        implements ConfigItem, ConfigConsumer, ClientHeaderAware {

    public int type;
    public String label;
    public String alias;
    public Set tags;

    @Override
    public Integer getTypeId() {
        return com.solsalor.shared.ErrorMessages.TARGET_TYPE;
    }

    @Override
    public void setClientHeader(ClientHeader clientHeader) {
        label = clientHeader.getMcc();
        alias = clientHeader.getMnc();
    }

    @Override
    public void applyConfig(ActionItem actionItem) {
        type = actionItem.get(com.solsalor.shared.ErrorMessages.VALUE_PARAM,
                com.solsalor.shared.config.param.IntParam.REQUIRED).value();
        // A non-positive VALUE counts as unset and falls back to the ID parameter.
        if (type <= 0) {
            type = actionItem.get(com.solsalor.shared.ErrorMessages.ID_PARAM,
                    com.solsalor.shared.config.param.IntParam.REQUIRED).value();
        }
    }

    @Override
    public void readFields(DataInputStream in) throws IOException {
        type = in.readInt();
        label = in.readUTF();
        // Alias is on the wire only from TARGET_ALIAS on. Reader and writer must test the same
        // context version, or the tag count is read from the wrong bytes. For older versions alias
        // keeps its previous value.
        if (getContext().getVersion().isAtLeast(Version.TARGET_ALIAS)) {
            alias = in.readUTF();
        }
        tags = new HashSet();
        int tagCount = in.readInt();
        for (int j = 0; j < tagCount; j++) {
            String tag = in.readUTF();
            tags.add(tag);
        }
    }

    @Override
    public void writeFields(DataOutputStream out) throws IOException {
        out.writeInt(type);
        // Null label and alias go out as empty strings, so they never read back as null.
        out.writeUTF(StringUtil.coerceToEmptyIfNull(label));
        if (getContext().getVersion().isAtLeast(Version.TARGET_ALIAS)) {
            out.writeUTF(StringUtil.coerceToEmptyIfNull(alias));
        }
        // A null tag set is written as zero tags. Each element is cast to String on write.
        int tagCount = tags == null ? 0 : tags.size();
        out.writeInt(tagCount);
        if (tagCount > 0) {
            for (Iterator it = tags.iterator(); it.hasNext();) {
                String tag = (String) it.next();
                out.writeUTF(tag);
            }
        }
    }

    @Override
    public Version getMinimumVersion() {
        return Version.TARGETS;
    }

}
