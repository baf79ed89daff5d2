package com.zalravio.phonedemo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravio.phonedemo.R;

public class ScreenSlidePageFragment extends Fragment
{
	/**
	 * The argument key for the page number this fragment represents.
	 */
	public static final String ARG_PAGE = "page";

	/**
	 * The fragment's page number, which is set to the argument value for {@link #ARG_PAGE}.
	 */
	private int mPageNumber;

	/**
	 * Factory method for this fragment class. Constructs a new fragment for the given page number.
	 */
	public static ScreenSlidePageFragment create(int pageNumber)
	{
		// Logs every page creation at error level, whatever the page number.
		Log.e("page number  ",""+pageNumber);
		ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		// Keeping the page number in the arguments Bundle lets it survive the fragment being
		// recreated, which a constructor parameter would not.
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework recreates fragments through this empty public constructor, so it must stay.
	 */
	public ScreenSlidePageFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Throws if the fragment was built without create(), because getArguments() is then null;
		// a missing key reads as 0.
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout resource that'll be returned
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page,
				container, false);
		// Set the title view to show the page number.
		((TextView) rootView.findViewById(android.R.id.text1)).setText(getString(R.string.title_template_step, mPageNumber + 1));
		// The title shows mPageNumber + 1, so page 0 is displayed as step 1.
		return rootView;
	}

	/**
	 * Returns the page number represented by this fragment object.
	 */
	public int getPageNumber()
	{
		// Zero-based, unlike the number shown in the title.
		return mPageNumber;
	}
}
