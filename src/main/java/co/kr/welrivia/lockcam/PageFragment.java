package co.kr.welrivia.lockcam;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One page of ImagePopup's pager: shows the bitmap at its position in the list. A page that the
 * pager restores after its activity is recreated reads Pref.BITMAP_LIST, which is empty once the
 * process has restarted.
 */
public class PageFragment extends Fragment {
	private ArrayList<Bitmap> mList = Pref.BITMAP_LIST;

	public static PageFragment create(int position, ArrayList<Bitmap> list) {
		PageFragment fragment = new PageFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		fragment.mList = list;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_fragment, container, false);
		int position = getArguments().getInt("position");
		if (position < mList.size())
			((ImageView) view.findViewById(R.id.imageView)).setImageBitmap(mList.get(position));
		return view;
	}
}
