/*
 * Wraps a Hashtable that maps keys to values and gives typed lookups, equality, hashing and a text
 * listing over it. Both constructors go through setValues, which swaps a null table for an empty
 * one. equals compares two maps key by key and compares array values element by element. hashCode
 * uses only the keys, so it stays consistent with that array-aware equality.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Hashtable;

public class PropertyMap {
    /**
     * Keys. Values.
     */
    public Hashtable table;

    public PropertyMap() {
        this.setValues(null);
    }

    public PropertyMap(Hashtable vals) {
        this.setValues(vals);
    }

    public final void setValues(Hashtable vals) {
        if (vals == null) {
            vals = new Hashtable();
        }
        this.table   = vals;
    }

    public final Object get(final String key) {
        return this.table .get(key);
    }

    public final String getString(final String key) {
        final Object o = table .get(key);
        // A missing key gives null, and any other value is turned into text by its own toString.
        return (o != null) ? o.toString() : null;
    }

    public final boolean equals(final Object obj) {
        if(obj == null) {
            return false; 
        } else if(this == obj) {
            return true;
        } else if(!(obj instanceof PropertyMap)) {
           return false;
        }
        Hashtable me  = this.table;
        Hashtable him = ((PropertyMap) obj).table;
        // With equal sizes, if every key here has an equal value in the other map, the two key
        // sets are the same.
        if(me.size() != him.size()) {
            return false;
        }
        Enumeration keys = me.keys();
        while(keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object meValue= me.get(key);
            Object himValue= him.get(key);
            // Arrays are compared element-wise only when both sides are arrays, so two distinct
            // {"a","b"} arrays count as equal.
            if ((meValue instanceof Object[]) && (himValue instanceof Object[])) {
                // arrays are compared element by element
                Object[] meArray = (Object[]) meValue;
                Object[] himArray = (Object[]) himValue;
                if (meArray.length != himArray.length) {
                    return false;    
                } else {
                    for (int i = 0; i < meArray.length; i++) {
                        if (!meArray[i].equals(himArray[i])) {
                            return false;
                        }
                    }                    
                }
            } else {
                if(!me.get(key).equals(him.get(key))) {
                    return false;
                }
            }
            
        }
        return true;
    }
    
    public final int hashCode() {
        // The hash sums the keys' hashes: equal maps hold the same keys, whatever their order and
        // whatever array instances their values are.
        int hash = 0;
        Enumeration keys = this.table.keys();
        while(keys.hasMoreElements()) {
            hash += keys.nextElement().hashCode();
        }
        return hash;
    }

    public final String toString() {
        StringBuffer result= new StringBuffer();
        Enumeration keys = this.table .keys();
        while(keys.hasMoreElements()) {
            String s = keys.nextElement().toString();
            // The value is looked up by the key's string form, which finds the entry when the keys
            // are Strings.
            result.append(s + ": " + this.table.get(s) + "\n");
        }
        return result.toString();
    }
}
