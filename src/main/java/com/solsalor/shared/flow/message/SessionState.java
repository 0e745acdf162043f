package com.solsalor.shared.flow.message;

import com.solsalor.shared.ConfigurableItem;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.TypedItem;
import com.solsalor.shared.Version;
import com.solsalor.shared.protocol.ClientHeader;
import com.solsalor.shared.protocol.ClientHeaderAware;
import com.solsalor.shared.context.ParamsLoadable;
import com.solsalor.shared.context.ModeHolder;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.context.SessionMode;
import com.solsalor.shared.context.type.LongType;
import com.solsalor.shared.context.type.StringType;
import com.solsalor.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Session tier, token, mode, pending entry ids and URLs for a flow. Each group of fields in the
 * binary layout is gated by the context version.
 */
public class SessionState extends BaseFlowItem implements ParamsLoadable,
        ClientHeaderAware, TypedItem,
        ModeHolder,
        ConfigurableItem {

	public int tier;
	public String token;
	public int revision;
	public long timestamp;
	public Set pendingEntries;
	public String primaryUrl;
	public String secondaryUrl;
	private SessionMode mode;

	public String note;
	public String reference;

	{
		// These defaults mean pendingEntries is never null, and a stream older than 3.2.0 leaves
		// the mode at OFF.
		this.pendingEntries = new HashSet();
		this.mode = SessionMode.OFF;
	}

	public SessionState() {
	}

	public SessionState(Map map) {
	}

	@Override
	public final Integer getTypeId() {
		return ErrorMessages.SESSION_STATE_TYPE;
	}

	@Override
	public void setClientHeader(ClientHeader header) {
		this.note = header.getMcc();
		this.reference = header.getMnc();
	}

	@Override
	public void setMode(SessionMode sessionMode) {
		this.mode = sessionMode;
	}
	
	@Override
	public SessionMode getMode() {
		return this.mode;
	}

	/**
	 * This reads the same parameter keys that ClientInfo uses for channel id, consumer id, country
	 * and language.
	 */
	@Override
	public void loadFromParams(ActionItem actionItem) {
		this.tier = actionItem.getInt(ErrorMessages.CHANNEL_ID).getValue();
		this.token = actionItem.getString(ErrorMessages.CONSUMER_ID).getValue();
		this.revision = actionItem.getInt(ErrorMessages.REVISION).getValue();
		this.timestamp = actionItem.get(ErrorMessages.TIMESTAMP, LongType.INSTANCE).getValue();
		this.primaryUrl = actionItem.get(ErrorMessages.COUNTRY, StringType.INSTANCE).getValue();
		this.secondaryUrl = actionItem.get(ErrorMessages.LANGUAGE, StringType.INSTANCE).getValue();
    }

	@Override
	public Version getMinimumVersion() {
		return Version.V3_0_0;
	}

	@Override
	public void readFields(DataInputStream dataInputStream)
			throws IOException {
		this.tier = dataInputStream.readInt();
		this.token = dataInputStream.readUTF();
		this.revision = dataInputStream.readInt();
		this.timestamp = dataInputStream.readLong();
		Version version = getContext().getVersion();
        // The set is cleared before reading, so a stream older than 3.4.5 yields an empty set
        // rather than entries from an earlier read.
        pendingEntries = new HashSet();
		if (version.isAtLeast(Version.V3_2_0)) {
			// The mode travels as the index that writeFields produces with mode.ordinal(), so
			// SessionMode.all() must list modes in ordinal order. An index outside that array is
			// rejected.
			SessionMode[] modes = SessionMode.all();
			int modeIndex = dataInputStream.readInt();
			if (modeIndex < 0 || modeIndex >= modes.length) {
				throw new IOException("Invalid session mode: " + modeIndex);
			}
			this.mode = modes[modeIndex];
			if (version.isAtLeast(Version.V3_4_5)) {
				// Number of pending entries
				int pendingEntriesCount = dataInputStream.readInt();
				if (pendingEntriesCount < 0) {
					throw new IOException("Invalid pending entry count: " + pendingEntriesCount);
				}
 				// Read pending entry ids
				for(int i=0;i<pendingEntriesCount;i++) {
					String entryId = dataInputStream.readUTF();
					// Duplicate ids in the stream collapse into one entry, so the set can end up
					// smaller than the count that was read.
					pendingEntries.add(entryId);
				}

				this.primaryUrl = dataInputStream.readUTF();
				this.secondaryUrl = dataInputStream.readUTF();
			}
		}
		// This check is independent of the 3.2.0 block above. From 3.4.118 on, note and reference
		// follow whatever that block read.
		if (getContext().getVersion().isAtLeast(Version.V3_4_118)) {
			this.note = dataInputStream.readUTF();
			this.reference = dataInputStream.readUTF();
		}
	}

	/**
	 * token, primaryUrl and secondaryUrl must be non-null for writeUTF. pendingEntries must hold
	 * only Strings, or the cast throws ClassCastException. HashSet iteration order is unspecified,
	 * so equal sets can produce different byte orders.
	 */
	@Override
	public void writeFields(DataOutputStream dataOutputStream)
			throws IOException {
		dataOutputStream.writeInt(this.tier);
		dataOutputStream.writeUTF(this.token);
		dataOutputStream.writeInt(this.revision);
		dataOutputStream.writeLong(this.timestamp);
		Version version = getContext().getVersion();
		if (version.isAtLeast(Version.V3_2_0)) {
			dataOutputStream.writeInt(mode.ordinal());
			if (version.isAtLeast(Version.V3_4_5)) {
				dataOutputStream.writeInt(this.pendingEntries.size());
				for (Iterator iterator = pendingEntries.iterator(); iterator.hasNext();) {
					String entryId = (String) iterator.next();
					dataOutputStream.writeUTF(entryId);
				}

				dataOutputStream.writeUTF(this.primaryUrl);
				dataOutputStream.writeUTF(this.secondaryUrl);
			}
		}
		if (getContext().getVersion().isAtLeast(Version.V3_4_118)) {
			dataOutputStream.writeUTF(StringUtil.coerceToEmptyIfNull(this.note));
			dataOutputStream.writeUTF(StringUtil.coerceToEmptyIfNull(this.reference));
		}
	}

}
