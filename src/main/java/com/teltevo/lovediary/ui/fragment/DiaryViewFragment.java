/*
 * Shows a single diary entry that is passed in as a Parcelable argument. The view has a photo
 * carousel with a page indicator, a horizontal emoji row, and the date, title and text. When the
 * diary has no photos, the photo area is hidden and the content block is moved up to fill the
 * space below the toolbar. The diary must be supplied through newInstance, because onCreateView
 * reads mDiary directly.
 */
package com.teltevo.lovediary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.lovediary.R;
import com.teltevo.lovediary.model.Diary;
import com.teltevo.lovediary.ui.adapter.CarouselPhotoAdapter;
import com.teltevo.lovediary.ui.adapter.EmojiAdapter;
import com.teltevo.lovediary.util.DpPixelUtil;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DiaryViewFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    private static final String ARG_DIARY = "diary";

    @BindView(R.id.carousel_view)
    LoopingViewPager mCarouselPhoto;

    @BindView(R.id.indicator)
    PageIndicatorView mPageIndicator;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.lv_emoji)
    RecyclerView mLvEmoji;

    @BindView(R.id.photo_view)
    RelativeLayout mPhotoView;

    @BindView(R.id.content_view)
    LinearLayout mContentView;

    private Diary mDiary;
    private Context mContext;

    public DiaryViewFragment() {
        // Required empty public constructor
    }

    /**
     * Because the diary travels as a Parcelable in the arguments, it survives fragment recreation
     * through the empty constructor.
     */
    public static DiaryViewFragment newInstance(Diary diary) {
        DiaryViewFragment fragment = new DiaryViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DIARY, diary);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach so the adapters, layout manager and dp conversion in onCreateView
        // have a context.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, mDiary stays null.
            mDiary = getArguments().getParcelable(ARG_DIARY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_view, container, false);
        ButterKnife.bind(this, view);

        // With no photos, the content view gets new MATCH_PARENT params placed below R.id.toolbar,
        // replacing its layout-file params. It also gets 20 dp of top padding, converted to pixels
        // for the screen density.
        if(mDiary.getPhotos().size() == 0) {
            mPhotoView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
            mContentView.setLayoutParams(layoutParams);
            mContentView.setPadding(0, (int) DpPixelUtil.convertDpToPixel(20, mContext),0,0);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mLvEmoji.setLayoutManager(layoutManager);
        EmojiAdapter emojiAdapter = new EmojiAdapter(mDiary.getEmojis(), new EmojiAdapter.OnItemEventListener() {
            @Override
            public void OnItemClick() {

            }
        });

        mLvEmoji.setAdapter(emojiAdapter);

        CarouselPhotoAdapter carouselAdapter = new CarouselPhotoAdapter(mContext, mDiary.getPhotos(), true);
        mCarouselPhoto.setAdapter(carouselAdapter);
        // The indicator count is read from the carousel after its adapter is set, so setAdapter
        // must come first.
        mPageIndicator.setCount(mCarouselPhoto.getIndicatorCount());
        mCarouselPhoto.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                // Only settled page changes move the indicator; progress during a swipe is
                // ignored.
                mPageIndicator.setSelection(newIndicatorPosition);
            }
        });

        // The stored created value is parsed as yyyy-MM-dd and shown as day, full month name and
        // year. The month name follows the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM, yyyy");
        SimpleDateFormat ssf = new SimpleDateFormat("yyyy-MM-dd");
        String date = null;
        try {
            date = sdf.format(ssf.parse(mDiary.getCreated()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mTvDate.setText(date);
        mTvTitle.setText(mDiary.getTitle());
        mTvContent.setText(mDiary.getContent());
        
        return view;
    }
}
