/*
 * Holds the two navigation arguments of the agenda screen in a string-keyed map and converts them
 * to and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle read the keys
 * "agenda_files" and "agenda_view_only". When the files entry is absent they store null, and when
 * the view-only flag is absent they throw IllegalArgumentException. toBundle and
 * toSavedStateHandle write the same keys back. The Builder starts either from the required flag or
 * from a copy of an existing instance's map, and build hands its map to a new instance, which
 * copies it. equals, hashCode and toString all read the values through the getters.
 */
package com.jalronex.vconsol.ui.agenda;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles;

import java.io.Serializable;
import java.util.HashMap;

public class AgendaFragmentArgs implements NavArgs {
   /**
    * The keys are the same strings used in the Bundle and the SavedStateHandle, and the values are
    * stored boxed. The raw HashMap means every read needs a cast back to AgendaFiles or boolean.
    */
   private final HashMap arguments = new HashMap();

   /**
    * Used only by the two static readers, which fill the map themselves after construction.
    */
   @SuppressWarnings("unchecked")
   private AgendaFragmentArgs() {
   }

   /**
    * putAll copies the entries into this instance's own map, so later Builder setters do not
    * change an instance that has already been built; the value objects themselves are shared.
    */
   @SuppressWarnings("unchecked")
   private AgendaFragmentArgs(HashMap argumentsMap) {
      this.arguments.putAll(argumentsMap);
   }

   @NonNull
   @SuppressWarnings("unchecked")
   public static com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs fromBundle(@NonNull Bundle bundle) {
      com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs __result = new com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs();
      // The Bundle must use the app's class loader before get unparcels a custom AgendaFiles
      // value; the default loader may not be able to find that class.
      bundle.setClassLoader(com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("agenda_files")) {
         AgendaFiles agendaFiles;
         // The test is on the AgendaFiles class, not on the value, so for a given build it either
         // always passes or always throws once the key is present.
         if (Parcelable.class.isAssignableFrom(AgendaFiles.class) || Serializable.class.isAssignableFrom(AgendaFiles.class)) {
            agendaFiles = (AgendaFiles)bundle.get("agenda_files");
         } else {
            throw new UnsupportedOperationException(AgendaFiles.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         __result.arguments.put("agenda_files", agendaFiles);
      } else {
         // An absent key is stored as an explicit null, so containsKey stays true and toBundle
         // later writes null back under the Parcelable branch.
         __result.arguments.put("agenda_files", null);
      }

      if (bundle.containsKey("agenda_view_only")) {
         boolean agendaViewOnly = bundle.getBoolean("agenda_view_only");
         __result.arguments.put("agenda_view_only", agendaViewOnly);
      } else {
         // The flag has no default, so a bundle without it cannot produce an instance.
         throw new IllegalArgumentException("Required argument \"agenda_view_only\" is missing and does not have an android:defaultValue");
      }
      return __result;
   }

   @NonNull
   @SuppressWarnings("unchecked")
   public static com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
      com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs __result = new com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs();
      if (savedStateHandle.contains("agenda_files")) {
         AgendaFiles agendaFiles;
         // Unlike fromBundle, there is no class-loader step and no Parcelable/Serializable check;
         // the stored object is cast directly.
         agendaFiles = (AgendaFiles)savedStateHandle.get("agenda_files");
         __result.arguments.put("agenda_files", agendaFiles);
      } else {
         __result.arguments.put("agenda_files", null);
      }

      if (savedStateHandle.contains("agenda_view_only")) {
         // The cast unboxes the stored Boolean into a primitive.
         boolean agendaViewOnly = ((boolean)savedStateHandle.get("agenda_view_only"));
         __result.arguments.put("agenda_view_only", agendaViewOnly);
      } else {
         throw new IllegalArgumentException("Required argument \"agenda_view_only\" is missing and does not have an android:defaultValue");
      }
      return __result;
   }

   @SuppressWarnings("unchecked")
   @NonNull
   public AgendaFiles getAgendaFiles() {
      // Returns null when the files entry was missing from the source or was never set on the
      // Builder.
      return (AgendaFiles) arguments.get("agenda_files");
   }

  	@SuppressWarnings("unchecked")
   public boolean getAgendaViewOnly() {
      // Every construction path stores this key: both readers throw without it, and both Builder
      // constructors either put it or copy it from an instance that has it. The unboxing therefore
      // always finds an entry.
      return (boolean) arguments.get("agenda_view_only");
   }

   @SuppressWarnings("unchecked")
   @NonNull
   public Bundle toBundle() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("agenda_files")) {
         AgendaFiles agendaFiles = (AgendaFiles) arguments.get("agenda_files");
         // A null value always takes the Parcelable branch, because Parcelable.class.cast(null)
         // succeeds whatever the class is. A non-null value reaches putSerializable only when
         // AgendaFiles is Serializable but not Parcelable.
         if (Parcelable.class.isAssignableFrom(AgendaFiles.class) || agendaFiles == null) {
            __result.putParcelable("agenda_files", (Parcelable) Parcelable.class.cast(agendaFiles));
         } else if (Serializable.class.isAssignableFrom(AgendaFiles.class)) {
            __result.putSerializable("agenda_files", (Serializable) Serializable.class.cast(agendaFiles));
         } else {
            throw new UnsupportedOperationException(AgendaFiles.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }
      } else {
         // Reached only for an instance built through Builder(boolean) without setAgendaFiles. An
         // explicit null entry is written so that the key exists when the bundle is read back.
         __result.putSerializable("agenda_files", null);
      }
      if (arguments.containsKey("agenda_view_only")) {
         boolean agendaViewOnly = (boolean) arguments.get("agenda_view_only");
         __result.putBoolean("agenda_view_only", agendaViewOnly);
      }
      return __result;
   }

   @SuppressWarnings("unchecked")
   @NonNull
   public SavedStateHandle toSavedStateHandle() {
      SavedStateHandle __result = new SavedStateHandle();
      if (arguments.containsKey("agenda_files")) {
         AgendaFiles agendaFiles = (AgendaFiles) arguments.get("agenda_files");
        	// Uses the same branch order as toBundle, so a null value or a Parcelable class is set
        	// as a Parcelable.
        	if (Parcelable.class.isAssignableFrom(AgendaFiles.class) || agendaFiles == null) {
            __result.set("agenda_files", (Parcelable) Parcelable.class.cast(agendaFiles));
         } else if (Serializable.class.isAssignableFrom(AgendaFiles.class)) {
            __result.set("agenda_files", (Serializable) Serializable.class.cast(agendaFiles));
         } else {
            throw new UnsupportedOperationException(AgendaFiles.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }
      } else {
        	// Mirrors toBundle: an absent entry is written as an explicit null.
        	__result.set("agenda_files", null);
      }
      if (arguments.containsKey("agenda_view_only")) {
         boolean agendaViewOnly = (boolean) arguments.get("agenda_view_only");
         __result.set("agenda_view_only", agendaViewOnly);
      }
      return __result;
   }

 	@SuppressWarnings("unchecked")
   @Override
   public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs that = (com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs) object;
      // Key presence is compared before the values. An instance whose files key is absent
      // therefore differs from one holding an explicit null, even though both getters return null.
      if (arguments.containsKey("agenda_files") != that.arguments.containsKey("agenda_files")) {
         return false;
      }
      // A null-safe comparison that delegates to AgendaFiles.equals when this side is non-null.
      if (getAgendaFiles() != null ? !getAgendaFiles().equals(that.getAgendaFiles()) : that.getAgendaFiles() != null) {
          return false;
      }
      if (arguments.containsKey("agenda_view_only") != that.arguments.containsKey("agenda_view_only")) {
         return false;
      }
      if (getAgendaViewOnly() != that.getAgendaViewOnly()) {
          return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      int result = 1;
      // Combines the values with 31-based mixing. For example, with files null and view-only true:
      // 1 becomes 31*1+0 = 31, then 31*31+1 = 962. Key presence is ignored here, which still keeps
      // equal objects hashing equally.
      result = 31 * result + (getAgendaFiles() != null ? getAgendaFiles().hashCode() : 0);
      result = 31 * result + (getAgendaViewOnly() ? 1 : 0);
      return result;
   }

  	@Override
   public String toString() {
      return "AgendaFragmentArgs{"
          + "agendaFiles=" + getAgendaFiles()
          + ", agendaViewOnly=" + getAgendaViewOnly()
          + "}";
   }

   /**
    * Collects values in its own map before build. Its getters read that map, so they can be
    * checked before building.
    */
   public static final class Builder {
      @SuppressWarnings("unchecked")
      private final HashMap arguments = new HashMap();

      public Builder(@NonNull com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs original) {
         // Copies the original's entries, so setters on this Builder never change the original
         // instance.
         this.arguments.putAll(original.arguments);
      }

      @SuppressWarnings("unchecked")
      public Builder(boolean agendaViewOnly) {
         // Only the required flag is stored; the files key stays absent until setAgendaFiles is
         // called.
         this.arguments.put("agenda_view_only", agendaViewOnly);
      }

      @NonNull
      public com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs build() {
        	// The constructor copies this map, so the Builder can keep being changed and reused
        	// after build.
        	com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs result = new com.jalronex.vconsol.ui.agenda.AgendaFragmentArgs(arguments);
         return result;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public Builder setAgendaFiles(@Nullable AgendaFiles agendaFiles) {
         // Null is accepted and stored as an explicit entry, which makes the key present.
         this.arguments.put("agenda_files", agendaFiles);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public Builder setAgendaViewOnly(boolean agendaViewOnly) {
         this.arguments.put("agenda_view_only", agendaViewOnly);
         return this;
      }

      @SuppressWarnings("unchecked")
      @NonNull
      public AgendaFiles getAgendaFiles() {
         // Returns null until setAgendaFiles is called with a value, unless the Builder was copied
         // from an instance that had one.
         return (AgendaFiles) arguments.get("agenda_files");
      }

    	@SuppressWarnings("unchecked")
      public boolean getAgendaViewOnly() {
         return (boolean) arguments.get("agenda_view_only");
      }
   }
}
