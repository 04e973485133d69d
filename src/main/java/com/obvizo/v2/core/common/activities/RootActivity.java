package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.contact.fragments.ContactListButtonFragment;
import com.obvizo.v2.core.contact.fragments.ContactListClassicFragment;
import com.obvizo.v2.core.couponing.fragments.CouponingFragment;
import com.obvizo.v2.core.widgets.fragments.WidgetsFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

/**
 * An activity that shows the app's sections, one fragment at a time, in its content view.
 */
public class RootActivity extends Activity {
	protected ViewGroup mContent;

	public void openFragment(String sectionId, Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction()
				.replace(R.id.root_activity_content, fragment, sectionId);
		if (addToBackStack) {
			transaction.addToBackStack(sectionId);
		}
		transaction.commit();
	}

	public void switchMenuEntry(String sectionId) {
		switchSwipeCategorieEntry(sectionId, -1);
	}

	/** Opens the section on the given category; -1 opens the section as a whole. */
	public void switchSwipeCategorieEntry(String sectionId, int categoryIndex) {
		// Switching sections never adds to the back stack.
		openFragment(sectionId, createSectionFragment(sectionId, categoryIndex), false);
	}

	/** The fragment of the section's type and template. */
	protected Fragment createSectionFragment(String sectionId, int categoryIndex) {
		// The section's type in the settings picks the fragment; any unknown type gets
		// NotFoundFragment.
		switch (Settings.getGbsettingsSectionsType(sectionId)) {
		case "contact":
			// Any template but "classic" gets the button list.
			return "classic".equals(Settings.getGbsettingsSectionsTemplate(sectionId))
					? new ContactListClassicFragment(sectionId) : new ContactListButtonFragment(sectionId);
		case "couponing":
			// Only couponing sections use the category index.
			return new CouponingFragment(sectionId, categoryIndex);
		case "widgets":
			return new WidgetsFragment(sectionId);
		default:
			return new NotFoundFragment(sectionId);
		}
	}
}
