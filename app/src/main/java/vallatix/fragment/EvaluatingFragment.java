/*
 * Shows a title's recorded readings, each with its text and a letter-grade icon, and plays their
 * audio. The title comes from the hosting activity's "titleId" extra and is looked up in LitePal;
 * each of its file records becomes one EvaluatingBean. A header image toggles continuous playback
 * through every record in order, and tapping a row plays just that one recording. toggleFlag,
 * playCount and mediaPlayer are shared by these paths, and each new playback releases the previous
 * player first.
 */
package vallatix.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import vallatix.bean.EvaluatingBean;
import vallatix.litepal.TextAndListenFileRecordListBean;
import vallatix.litepal.TextAndListeningInfo;
import vallatix.utils.MyUtils;

public class EvaluatingFragment extends Fragment{
  @Bind(R.id.listview) ListView mListView;
  private ImageView globalPlayView;
  List<EvaluatingBean> evaluatingBeanList = new ArrayList<>();

  private EvaluatingBeanListAdapter evaluatingBeanListAdapter;
  private String titleId;
  /**
   * Index of the record now playing in continuous mode; onCompletion advances it.
   */
  int playCount=0;
  /**
   * True while playback started from the header image is in progress; each header tap flips it.
   */
  private boolean toggleFlag = false;
  private TextAndListeningInfo mInfoSql = new TextAndListeningInfo();


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_text_and_listening_list, null);
    titleId = getActivity().getIntent().getExtras().getString("titleId");
    // findFirst returns null when no row matches; the click handler and onActivityCreated check
    // for this before reading records.
    mInfoSql = DataSupport.where("titleId = ?", titleId).findFirst(TextAndListeningInfo.class);
    ButterKnife.bind(this,view);
    return view;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Two header views sit above the records, which is why row positions are offset in
    // onItemClick.
    View headerView = View.inflate(getActivity(), R.layout.group_listview_header_text_and_listenning, null);
    View headerView_ = View.inflate(getActivity(), R.layout.group_listview_header2_text_and_listenning, null);
    final ImageView iv_img = (ImageView) headerView.findViewById(R.id.iv_img);
    globalPlayView=iv_img;
    iv_img.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // With no record or an empty list, the return skips the toggle at the end, so toggleFlag
        // stays false.
        if (!toggleFlag) {
          if (mInfoSql == null || mInfoSql.getFileRecordList().size() == 0) {
            return;
          }
          iv_img.setImageResource(R.mipmap.icon_film_play);
          playCount = 0;
          startPlayAudio(mInfoSql.getFileRecordList().get(playCount).getPath(), true);
        } else {
          iv_img.setImageResource(R.mipmap.icon_film_pause);
          try {
            if (mediaPlayer != null) {
              mediaPlayer.stop();
              mediaPlayer.release();
              mediaPlayer = null;
            }
          } catch (Exception e) {
          }
        }
        // Reached only after starting or stopping, so the flag matches the icon just set.
        toggleFlag = !toggleFlag;
      }
    });

    mListView.addHeaderView(headerView, null, true);
    mListView.addHeaderView(headerView_, null, true);

    // Without a record, the headers are shown but no adapter is set.
    if (mInfoSql == null) {
      return;
    }
      for (int i = 0; i < mInfoSql.getFileRecordList().size(); i++) {
          evaluatingBeanList.add(new EvaluatingBean(mInfoSql.getFileRecordList().get(i).getReadText(),
                  mInfoSql.getFileRecordList().get(i).getLevel(), mInfoSql.getFileRecordList().get(i).getPath()));
      }
    // The adapter gets no items of its own; it reads evaluatingBeanList directly through its
    // overridden getCount, getItem and getView.
    evaluatingBeanListAdapter = new EvaluatingBeanListAdapter(getActivity(), R.layout.group_item_evaluating_text_and_listen);
    mListView.setAdapter(evaluatingBeanListAdapter);

    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap leaves continuous mode, so the next header tap starts again from the first
        // record.
        toggleFlag = false;
        iv_img.setImageResource(R.mipmap.icon_film_pause);
        // the list has two header views before the first record
        int realPosition = position - 2;
        if (realPosition >= 0 && realPosition < evaluatingBeanList.size()) {
          startPlayAudio(evaluatingBeanList.get(realPosition).getRecordPath(), false);
        }
      }
    });
  }
  private MediaPlayer mediaPlayer;
    private void startPlayAudio(String path, final boolean isContinuousPlay) {
      // Only one player exists at a time: any earlier one is stopped and released before a new one
      // is created.
      if(mediaPlayer !=null){
          mediaPlayer.stop();
          mediaPlayer.release();
          mediaPlayer =null;
      }
      boolean isExist = MyUtils.fileExist(path);
    if(!isExist){
        Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
        return;
    }
      mediaPlayer = new MediaPlayer();
      try {
          mediaPlayer.setDataSource(path);
      } catch (IOException e) {
          e.printStackTrace();
      }
      // In continuous mode each finished clip starts the next record; with 3 records, playCount
      // goes 1, 2, then 3, which fails the size check and resets the header.
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
              if (!isContinuousPlay) {
                  toggleFlag=false;
              }
                if(isContinuousPlay) {
                    playCount++;
                    if (playCount < mInfoSql.getFileRecordList().size()) {
                        startPlayAudio(mInfoSql.getFileRecordList().get(playCount).getPath(), true);
                    } else {
                        toggleFlag=false;
                        globalPlayView.setImageResource(R.mipmap.icon_film_pause);
                    }
                }
          }
      });
      // prepare() blocks until the file is ready; if any listed exception occurs, it is logged and
      // nothing plays.
      try {
          mediaPlayer.prepare();
          mediaPlayer.start();
      } catch (IllegalArgumentException e) {
          e.printStackTrace();
      } catch (SecurityException e) {
          e.printStackTrace();
      } catch (IllegalStateException e) {
          e.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
      }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    // Releases the player when the view goes away, so audio does not keep playing after the list
    // is gone.
    if(mediaPlayer !=null){
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer =null;
    }
  }

  /**
   * Caches a row's two views in its tag so that recycled rows skip the findViewById lookups.
   */
  class ViewHodler {
    TextView evaluatingContent_tv;
    ImageView letter_icon_iv;
  }

  private class EvaluatingBeanListAdapter extends ArrayAdapter {
    private int resource;

    public EvaluatingBeanListAdapter(Context context, int resource) {
      super(context, resource);
      this.resource = resource;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHodler holder;
      if (convertView == null) {
        holder = new ViewHodler();
        convertView = LayoutInflater.from(getActivity()).inflate(resource, null);
        holder.evaluatingContent_tv = (TextView) convertView.findViewById(R.id.evaluatingContent_tv);
        holder.letter_icon_iv = (ImageView) convertView.findViewById(R.id.letter_icon_iv);
        convertView.setTag(holder);
      } else {
        holder = (ViewHodler) convertView.getTag();
      }
      EvaluatingBean evaluatingBean = evaluatingBeanList.get(position);
      holder.evaluatingContent_tv.setText(evaluatingBean.getEvaluatingContent());
      // The letter is compared without regard to case; a value other than A to D leaves the icon
      // unchanged.
      String letter = evaluatingBean.getResultLevel();
      if (letter != null && !TextUtils.isEmpty(letter)) {
        if ("A".equals(letter.toUpperCase())) {
          holder.letter_icon_iv.setImageResource(R.mipmap.icon_level_level_a);
        } else if ("B".equals(letter.toUpperCase())) {
          holder.letter_icon_iv.setImageResource(R.mipmap.icon_level_level_b);
        } else if ("C".equals(letter.toUpperCase())) {
          holder.letter_icon_iv.setImageResource(R.mipmap.icon_level_level_c);
        } else if ("D".equals(letter.toUpperCase())) {
          holder.letter_icon_iv.setImageResource(R.mipmap.icon_level_level_d);
        }
      }
      return convertView;
    }

    @Override public int getCount() {
      return evaluatingBeanList != null ? evaluatingBeanList.size() : 0;
    }

    @Override public Object getItem(int position) {
      return evaluatingBeanList.get(position);
    }

    @Override public long getItemId(int position) {
      return position;
    }
  }
}
