/*
 * Shows an edit-profile form pre-filled with the first name, second name and email stored in the
 * injected SharedPreferences, and hands edits to an EditProfileViewModel for validation.
 * onViewCreated gets the view model, wires the save and cancel buttons, subscribes to the view
 * model's LiveData and then fills the fields, in that order. Per-field error strings come back
 * through LiveData and are shown on the matching containers. An emission from the edit-profile
 * LiveData triggers handleEditProfile and a return to the profile screen.
 */
package com.jalronex.vconsol.ui.home.profile;

import androidx.fragment.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.jalronex.vconsol.databinding.FragmentEditProfileBinding;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint(Fragment.class)
public class EditProfileFragment extends Hilt_EditProfileFragment {
    FragmentEditProfileBinding binding;
    EditProfileViewModel viewModel;
    private static final String TAG = "EditProfileFragment";
    @Inject
    SharedPreferences sharedPreferences;

    public static EditProfileFragment newInstance(String param1, String param2) {
        return new EditProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so it outlives a rebuilt view, and initialize
        // runs again each time the view is created.
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        viewModel.initialize(getContext(), this);
        handleClickEvents();
        viewModelListener();
        showProfileDetails();
    }

    /**
     * Missing keys fall back to an empty string, so the fields show blank rather than null when
     * nothing has been stored yet.
     */
    private void showProfileDetails() {

        binding.includeEditProfile.firstnameText.setText(sharedPreferences.getString("FIRST_NAME", ""));
        binding.includeEditProfile.secondnameText.setText(sharedPreferences.getString("SECOND_NAME", ""));
        binding.includeEditProfile.emailIdText.setText(sharedPreferences.getString("PREF_KEY_EMAIL", ""));

    }

    public void handleClickEvents() {
        binding.txtSave.setOnClickListener(view -> {
            updateProfile();
        });
        binding.txtCancel.setOnClickListener(view -> {
            // The back callback is tied to the view lifecycle, so it is removed when the view is
            // destroyed; each cancel click registers one more callback until then.
            OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
                @Override
                public void handleOnBackPressed() {
                    handleActionBack();
                }
            };
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
            // The back press is fired right after registering, so the newest enabled callback
            // receives it and navigates to the profile screen.
            getActivity().onBackPressed();
        });
    }

    private void handleActionBack() {
        NavDirections directions = EditProfileFragmentDirections.actionEditProfileFragmentToProfileFragment();
        NavHostFragment.findNavController(this).navigate(directions);
    }

    public void updateProfile() {
        // Input is trimmed before validation, so a field holding only spaces reaches the view
        // model as an empty string.
        String firstname = binding.includeEditProfile.firstnameText.getText().toString().trim();
        String secondname = binding.includeEditProfile.secondnameText.getText().toString().trim();
        String email = binding.includeEditProfile.emailIdText.getText().toString().trim();
        viewModel.validateEditProfileDetails(email, firstname, secondname);
    }

    public void viewModelListener() {
        // Any emitted value, true or false, goes to handleEditProfile and is always followed by
        // navigation to the profile screen.
        viewModel.listenEditProfile().observe(getViewLifecycleOwner(), aBoolean -> {
            viewModel.handleEditProfile(aBoolean);
            NavDirections directions = EditProfileFragmentDirections.actionEditProfileFragmentToProfileFragment();
            NavHostFragment.findNavController(this).navigate(directions);
        });

        viewModel.listenfirstName().observe(getViewLifecycleOwner(), string -> {
            binding.includeEditProfile.firstNameContainer.setError(string);
        });

        viewModel.listenSecondName().observe(getViewLifecycleOwner(), string -> {
            binding.includeEditProfile.lastNameContainer.setError(string);
        });


        viewModel.listenEmail().observe(getViewLifecycleOwner(), string -> {
            binding.includeEditProfile.emailContainer.setError(string);
        });
    }

}
