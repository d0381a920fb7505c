/*
 * Stand-in for the game framework com.jarbull.jbf, which can't be had: the game's settings, one
 * record "key=value" each in a RecordStore, so that they last between runs.
 */
package com.jarbull.jbf;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class GameSettings {

    private final String storeName;

    GameSettings(String storeName) {
        this.storeName = storeName;
    }

    /**
     * The value kept under the key, or null when there is none.
     */
    public String get(String key) {
        String value = null;
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            int id = find(store, key);
            if (id > 0) {
                value = new String(store.getRecord(id), "UTF-8").substring(key.length() + 1);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void putAndSave(String key, String value) {
        save(key, value);
    }

    public void remove(String key) {
        save(key, null);
    }

    /**
     * Writes the value under the key, or deletes the key when the value is null.
     */
    private void save(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            int id = find(store, key);
            if (value == null) {
                if (id > 0) {
                    store.deleteRecord(id);
                }
            } else {
                byte[] data = (key + '=' + value).getBytes("UTF-8");
                if (id > 0) {
                    store.setRecord(id, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id of the key's record, or 0 when it has none.
     */
    private int find(RecordStore store, String key) throws Exception {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        while (records.hasNextElement()) {
            int id = records.nextRecordId();
            if (new String(store.getRecord(id), "UTF-8").startsWith(key + '=')) {
                return id;
            }
        }
        return 0;
    }
}
