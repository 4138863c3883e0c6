/*
 * Holds the single required boolean navigation argument "breakout_invitation" for the breakout
 * room dialog, and moves it between a Bundle, a SavedStateHandle and an in-memory map. fromBundle
 * and fromSavedStateHandle read the key and throw IllegalArgumentException when it is absent.
 * toBundle and toSavedStateHandle write it back out. The Builder fills its own map, and build
 * copies that map into a new instance through the private map constructor. equals, hashCode and
 * toString all read the value through getBreakoutInvitation.
 */
package com.jalronex.vconsol.ui.meetingv2.Breakoutroomdialogv2;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BreakoutRoomDialogV2Args
     implements NavArgs {
	@SuppressWarnings("unused")
	private final HashMap arguments = new HashMap();
	
	
	private BreakoutRoomDialogV2Args(){
		}
	
	private BreakoutRoomDialogV2Args(HashMap argumentsMap) {
		// putAll copies the entries, so setters called on a Builder after build do not change an
		// instance already built.
		this.arguments.putAll(argumentsMap);
	}
	
	
	@SuppressWarnings("unchecked")
    public static BreakoutRoomDialogV2Args fromBundle(Bundle bundle) {
		BreakoutRoomDialogV2Args __result = new BreakoutRoomDialogV2Args();
		bundle.setClassLoader(BreakoutRoomDialogV2Args.class.getClassLoader());
		// The explicit containsKey check is needed because getBoolean returns false for a missing
		// key, which would hide a missing argument behind a false value.
		if (bundle.containsKey("breakout_invitation")) {
			boolean breakoutInvitation;
			breakoutInvitation = bundle.getBoolean("breakout_invitation");
			__result.arguments.put("breakout_invitation", breakoutInvitation);
			}else {
				throw new IllegalArgumentException("Required argument \"breakout_invitation\" is missing and does not have an android:defaultValue");
			}
		return __result;
		}
	
	
	@SuppressWarnings("unchecked")
    public static BreakoutRoomDialogV2Args fromSavedStateHandle(SavedStateHandle savedStateHandle) {
		BreakoutRoomDialogV2Args __result = new BreakoutRoomDialogV2Args();
		if (savedStateHandle.contains("breakout_invitation")) {
			boolean breakoutInvitation;
			//noinspection ConstantConditions
			breakoutInvitation = savedStateHandle.get("breakout_invitation");
			__result.arguments.put("breakout_invitation", breakoutInvitation);
			}else {
				throw new IllegalArgumentException("Required argument \"breakout_invitation\" is missing and does not have an android:defaultValue");
			}
		return __result;
		}
	
	
	@SuppressWarnings("unchecked")
    public boolean getBreakoutInvitation() {
		return (boolean) arguments.get("breakout_invitation");
		}
	
	@SuppressWarnings("unchecked")
    public Bundle toBundle() {
		Bundle __result = new Bundle();
		// The key is always present by construction, so the returned Bundle always carries the
		// flag.
		if (arguments.containsKey("breakout_invitation")) {
			boolean breakoutInvitation = (boolean) arguments.get("breakout_invitation");
			__result.putBoolean("breakout_invitation", breakoutInvitation);
			}
		return __result;
		}
	
	
	@SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
		SavedStateHandle __result = new SavedStateHandle();
		if (arguments.containsKey("breakout_invitation")) {
			boolean breakoutInvitation = (boolean) arguments.get("breakout_invitation");
			__result.set("breakout_invitation", breakoutInvitation);
			}
		return __result;
		}
	
	
	@Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
		if (this == object) {
	        return true;
	    }
	    if (object == null || getClass() != object.getClass()) {
	        return false;
	    }
	    BreakoutRoomDialogV2Args that = (BreakoutRoomDialogV2Args) object;
		// Presence has to match on both sides before the values are compared.
		if (arguments.containsKey("breakout_invitation") != that.arguments.containsKey("breakout_invitation")) {
			return false;
		}
		if (getBreakoutInvitation() != that.getBreakoutInvitation()) {
			return false;
		}
		return true;
	    }
	
	
	@Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
		int result = 1;
		// Starting from 1, a true value gives 31 * 1 + 1 = 32 and a false value gives 31.
		result = 31 * result + (getBreakoutInvitation() ? 1 : 0);
		return result;
		}
	
	
	@Override
    @SuppressWarnings("unchecked")
    public String toString() {
		return "BreakoutRoomDialogV2Args{"
			+ "breakoutInvitation=" + getBreakoutInvitation()
			+ "}";
	}
	
	
	public static final class Builder {
		@SuppressWarnings("unused")
		private final HashMap arguments = new HashMap();
		
		/**
		 * Copies the original's entries, so changes made through this builder leave the original
		 * instance unchanged.
		 */
		public Builder(BreakoutRoomDialogV2Args original) {
			this.arguments.putAll(original.arguments);
		}
		
		
		public Builder(boolean breakoutInvitation) {
			this.arguments.put("breakout_invitation", breakoutInvitation);
			}
		
		public BreakoutRoomDialogV2Args build() {
			BreakoutRoomDialogV2Args result = new BreakoutRoomDialogV2Args(arguments);
			return result;
		}
		
		public Builder setBreakoutInvitation(boolean breakoutInvitation) {
			this.arguments.put("breakout_invitation", breakoutInvitation);
			return this;
			}
		
		@SuppressWarnings("unchecked")
		public boolean getBreakoutInvitation() {
			return (boolean) arguments.get("breakout_invitation");
			}
	}
}
