/*
 * Lets a MenuApp travel through an Android Parcel by wrapping it and writing its public fields in
 * a fixed order. read must consume them in that same order. An IdentityCollection shared by one
 * write or read pass gives each instance a numeric id. An instance met again in the same pass is
 * written as its id alone and restored as the same object. Adding a field to MenuApp needs
 * matching lines in both write and read.
 */
package com.norsanor.quienesquien.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuApp$$Parcelable
        implements Parcelable, ParcelWrapper<MenuApp> {

    private MenuApp menuApp$$0;

    /**
     * Used by Android to rebuild the wrapper, starting each parcel with a fresh identity map.
     */
    public static final Parcelable.Creator<MenuApp$$Parcelable> CREATOR = new Parcelable.Creator<MenuApp$$Parcelable>() {
        public MenuApp$$Parcelable createFromParcel(Parcel parcel$$38) {
            return new MenuApp$$Parcelable(MenuApp$$Parcelable.read(parcel$$38, new IdentityCollection()));
        }

        public MenuApp$$Parcelable[] newArray(int size) {
            return new MenuApp$$Parcelable[size];
        }
    };

    public MenuApp$$Parcelable(MenuApp menuApp$$1) {
        menuApp$$0 = menuApp$$1;
    }

    public void writeToParcel(Parcel parcel$$39, int flags) {
        write(menuApp$$0, parcel$$39, flags, new IdentityCollection());
    }

    public static void write(MenuApp menuApp$$2, Parcel parcel$$40, int flags, IdentityCollection identityMap$$13) {
        // getKey returns -1 for an instance not yet written in this pass. Any other value means
        // only a back-reference id is written.
        int identity$$25 = identityMap$$13.getKey(menuApp$$2);
        if (identity$$25 != -1) {
            parcel$$40.writeInt(identity$$25);
        } else {
            // The new id goes first, so read can register the instance before reading its fields.
            parcel$$40.writeInt(identityMap$$13.put(menuApp$$2));
            // Field order here (defaultDrawerResource, name, icon, id, defaultResource, type,
            // value) must match read exactly. The two Hashtables go through Java serialization.
            parcel$$40.writeInt(menuApp$$2.defaultDrawerResource);
            parcel$$40.writeSerializable(menuApp$$2.name);
            parcel$$40.writeSerializable(menuApp$$2.icon);
            parcel$$40.writeInt(menuApp$$2.id);
            parcel$$40.writeInt(menuApp$$2.defaultResource);
            parcel$$40.writeString(menuApp$$2.type);
            parcel$$40.writeString(menuApp$$2.value);
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public MenuApp getParcel() {
        return menuApp$$0;
    }

    /**
     * Reads the leading id, then returns an instance already built under that id or builds a new
     * one from the fields that follow.
     */
    public static MenuApp read(Parcel parcel$$41, IdentityCollection identityMap$$14) {
        int existingId$$6 = parcel$$41.readInt();
        if (identityMap$$14.containsKey(existingId$$6)) {
            // A reserved id means that instance is still being built, so a reference to it cannot
            // be resolved and the read stops.
            if (identityMap$$14.isReserved(existingId$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MenuApp) identityMap$$14.get(existingId$$6);
            }
        } else {
            // The slot is reserved and the empty instance is registered before its fields are
            // read, so a nested reference to it would be caught as a loop rather than rebuilt.
            int realId$$6 = identityMap$$14.reserve();
            MenuApp menuApp$$3 = new MenuApp();
            identityMap$$14.put(realId$$6, menuApp$$3);
            menuApp$$3.defaultDrawerResource = parcel$$41.readInt();
            menuApp$$3.name = (Hashtable) parcel$$41.readSerializable();
            menuApp$$3.icon = (Hashtable) parcel$$41.readSerializable();
            menuApp$$3.id = parcel$$41.readInt();
            menuApp$$3.defaultResource = parcel$$41.readInt();
            menuApp$$3.type = parcel$$41.readString();
            menuApp$$3.value = parcel$$41.readString();
            MenuApp menuApp$$4 = menuApp$$3;
            // Also registers the instance under the id found in the parcel, so later
            // back-references carrying that id resolve to this object.
            identityMap$$14.put(existingId$$6, menuApp$$3);
            return menuApp$$3;
        }
    }
}
