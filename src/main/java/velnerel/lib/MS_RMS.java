/*
 * Wraps a data stream over one private app file. open chooses write or read mode, the read and
 * write methods use the matching stream, and close releases whichever is open. close also nulls
 * both fields, so one instance can be opened again.
 */
package velnerel.lib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import android.content.Context;

/**
 * A named record kept in the app's private files, reached through ArmActivity.mContext.
 */
public class MS_RMS {

	private DataInputStream in = null;
	private DataOutputStream out = null;

	/**
	 * Writing always starts the record anew and returns true. Reading returns false when the
	 * record does not exist.
	 */
	public boolean open(String strName, boolean bWrite) throws IOException {
		// If ArmActivity.mContext is still null, open throws NullPointerException.
		Context context = ArmActivity.mContext;
		if (bWrite) {
			out = new DataOutputStream(context.openFileOutput(strName, Context.MODE_PRIVATE));
			return true;
		}
		File file = context.getFileStreamPath(strName);
		if (!file.exists())
			return false;
		in = new DataInputStream(context.openFileInput(strName));
		return true;
	}

	/**
	 * Needs a read-mode open first; otherwise in is null and this throws NullPointerException.
	 */
	public boolean readBool() throws IOException {
		return in.readBoolean();
	}

	public void writeBool(boolean bValue) throws IOException {
		out.writeBoolean(bValue);
	}

	/**
	 * A second close does nothing, since both fields were nulled by the first.
	 */
	public void close() throws IOException {
		if (in != null)
			in.close();
		if (out != null)
			out.close();
		in = null;
		out = null;
	}
}
