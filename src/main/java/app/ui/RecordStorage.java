package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.location.Coordinates;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Provides access to the RMS-based application-specific persistent storage.
 */
public class RecordStorage {
    /**
     * The code taken from the connection.
     */
    public int code;

    /**
     * The text content.
     */
    public String content;

    /**
     * The input stream taken from the connection.
     */
    public InputStream inputStream;

    /**
     * The underlying connection.
     */
    private Connection connection;

    /**
     * Creates the storage from the given connection.
     * @param connection the connection
     */
    RecordStorage(final Connection connection) {
        // The status code and stream are read once, here; later changes on the connection are not
        // reflected.
        this.connection = connection;
        this.code = connection.getCode();
        this.inputStream = connection.getInputStream();
    }

    /**
     * Looks up a field of the connection.
     * @param name field name
     * @return field value
     */
    public final String getField(final String name) {
        // Goes to the connection on every call, so this throws if the no-argument constructor was
        // used.
        return this.connection.getField(name);
    }

    /**
     * Reads the whole given input stream as text.
     * @param inputStream input stream in UTF-8 encoding
     * @return the text content, or null if the stream is null
     * @throws IOException if an I/O error occurs
     */
    public static String readText(final InputStream inputStream)
    throws IOException {
        // A null stream gives null, not an empty string.
        if (inputStream == null) {
            return null;
        }
        final int charBufferSize = 1024;
        final ByteArrayOutputStream buffer =
                new ByteArrayOutputStream(charBufferSize);
        final byte[] data = new byte[charBufferSize];
        int length;
        // All bytes are collected before decoding, so a multi-byte UTF-8 sequence split across two
        // 1024-byte reads still decodes whole.
        while ((length = inputStream.read(data)) > 0) {
            buffer.write(data, 0, length);
        }
        try {
            return new String(buffer.toByteArray(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Leaves connection, stream and content null and code 0.
     */
    public RecordStorage() {
    }

    /**
     * Loads the login record.
     * @return the login data, or null if none is stored
     */
    public static Profile loadLogin() {
        RecordStore rs = null;
        try {
            final String name = "login";
            // Passing true creates the store if it is missing, so a first run sees an empty store
            // and gets null rather than an exception.
            rs = RecordStore.openRecordStore(name, true);
            final byte[] data = readRecord(rs);
            if (data == null) {
                return null;
            }
            final ByteArrayInputStream bais =
                    new ByteArrayInputStream(data);
            final DataInputStream dis =
                    new DataInputStream(bais);

            // Field order must match saveLogin: email, password, status, accountData.
            final String email = dis.readUTF();
            final String password = dis.readUTF();

            final Profile profile = new Profile(email, password);

            // A record holding only email and password lacks the last two fields; status then falls
            // back to 1.
            try {
                profile.status = dis.readInt();
                final String accountData = dis.readUTF();
                // "<null>" is the marker saveLogin writes for a missing URL.
                if (!"<null>".equals(accountData)) {
                    profile.accountData = accountData;
                }
            } catch (Exception e) {
                profile.status = 1;
            }

            return profile;
        } catch (Exception exc) {
            return null;
        } finally {
            closeStore(rs);
        }
    }

    /**
     * Saves the login to database.
     * @param profile the login data
     */
    public static void saveLogin(final Profile profile) {
        RecordStore rs = null;
        try {
            final String name = "login";
            rs = RecordStore.openRecordStore(name, true);
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(baos);
            // A null email or password makes writeUTF throw, so nothing is saved.
            dos.writeUTF(profile.email);
            dos.writeUTF(profile.password);
            dos.writeInt(profile.status);
            if (profile.accountData != null) {
                dos.writeUTF(profile.accountData);
            } else {
                // Must stay the same marker that loadLogin tests for.
                dos.writeUTF("<null>");
            }
            writeRecord(rs, baos.toByteArray());
        } catch (Exception exc) {
            // ignored, nothing is saved
        } finally {
            closeStore(rs);
        }
    }

    /**
     * Loads the coordinates.
     * @return The coordinates.
     */
    public static Coordinates loadLocation() {
        RecordStore rs = null;
        try {
            final String name = "location";
            rs = RecordStore.openRecordStore(name, true);
            final byte[] data = readRecord(rs);
            if (data == null) {
                return null;
            }
            final ByteArrayInputStream bais =
                    new ByteArrayInputStream(data);
            final DataInputStream dis = new DataInputStream(bais);
            // The record is exactly two doubles, 16 bytes: latitude then longitude.
            final double latitude = dis.readDouble();
            final double longitude = dis.readDouble();

            // Altitude is not stored, so it comes back as NaN.
            return new Coordinates(latitude, longitude, Float.NaN);
        } catch (Exception exc) {
            return null;
        } finally {
            closeStore(rs);
        }
    }

    /**
     * Saves the coordinates.
     * @param coord The coordinates
     */
    public static void saveLocation(final Coordinates coord) {
        // A null argument leaves the stored location unchanged.
        if (coord != null) {
            RecordStore rs = null;
            try {
                final String name = "location";
                rs = RecordStore.openRecordStore(name, true);
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final DataOutputStream dos = new DataOutputStream(baos);
                dos.writeDouble(coord.getLatitude());
                dos.writeDouble(coord.getLongitude());
                writeRecord(rs, baos.toByteArray());
            } catch (Exception exc) {
                // ignored, nothing is saved
            } finally {
                closeStore(rs);
            }
        }
    }

    /**
     * Load flags.
     * @return stored flags
     */
    public static boolean[] loadFlags() {
        // Both flags default to true and are returned on any failure.
        final boolean[] flags = {true, true};
        RecordStore rs = null;
        try {
            final String name = "application";
            rs = RecordStore.openRecordStore(name, true);
            byte[] data = readRecord(rs);
            // On first use the defaults are written, so later loads read a stored record.
            if (data == null) {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final DataOutputStream dos = new DataOutputStream(baos);
                dos.writeBoolean(flags[0]);
                dos.writeBoolean(flags[1]);
                writeRecord(rs, baos.toByteArray());
            } else {
                final ByteArrayInputStream bais =
                        new ByteArrayInputStream(data);
                final DataInputStream dis = new DataInputStream(bais);
                // read flags
                flags[0] = dis.readBoolean();
                // If the record is short, this throws after flags[0] has already been set, so a
                // mix of stored and default values is returned.
                flags[1] = dis.readBoolean();
            }
        } catch (Exception exc) {
            return flags;
        } finally {
            closeStore(rs);
        }
        return flags;
    }

    /**
     * Updates or, if not there yet, writes the record to the record store.
     * @param rs The record store
     * @param data The data to store
     * @throws RecordStoreException if the store cannot be accessed
     */
    public static void writeRecord(final RecordStore rs,
            final byte[] data) throws RecordStoreException {
        // Only an empty store gets a new record; otherwise the existing one is overwritten.
        // Writing through here keeps at most one record per store.
        if (rs.getNumRecords() == 0) {
            rs.addRecord(data, 0, data.length);
        } else {
            rs.setRecord(lastRecordId(rs), data, 0, data.length);
        }
    }

    /**
     * Reads the stored record from the record store.
     * @param rs The record store
     * @return The stored data or null if the store is empty
     * @throws RecordStoreException if the store cannot be accessed
     */
    public static byte[] readRecord(final RecordStore rs)
    throws RecordStoreException {
        byte[] data = null;
        // An empty store yields null; a stored zero-length record yields an empty array.
        if (rs.getNumRecords() > 0) {
            final int lastId = lastRecordId(rs);
            data = rs.getRecord(lastId);
        }
        return data;
    }

    /**
     * Gets the ID of the first record in an enumeration of the record store.
     * @param rs The record store
     * @return The record ID
     * @throws RecordStoreException if the store cannot be accessed
     */
    public static int lastRecordId(final RecordStore rs)
    throws RecordStoreException {
        // Without a filter or comparator the enumeration order is not fixed; that does not matter
        // while the store holds a single record. The enumeration is destroyed after use.
        final RecordEnumeration records = rs.enumerateRecords(null, null, false);
        try {
            return records.nextRecordId();
        } finally {
            records.destroy();
        }
    }

    /**
     * Closes the record store, ignore I/O errors.
     * @param rs The record store.
     */
    public static void closeStore(final RecordStore rs) {
        // Null-safe, so it can sit in a finally block even when opening failed. Each open in this
        // class is matched by one close here.
        try {
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (Exception exc) {
            // ignored
        }
    }
}
