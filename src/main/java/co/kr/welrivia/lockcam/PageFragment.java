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
 * One page of ImagePopup's pager: shows the bitmap at its position in the list.
 */
public class PageFragment extends Fragment {
	private int mPosition;
	private ArrayList<Bitmap> mList;

	public static PageFragment create(int position, ArrayList<Bitmap> list) {
		PageFragment fragment = new PageFragment();
		fragment.mPosition = position;
		fragment.mList = list;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_fragment, container, false);
		((ImageView) view.findViewById(R.id.imageView)).setImageBitmap(mList.get(mPosition));
		return view;
	}
}
