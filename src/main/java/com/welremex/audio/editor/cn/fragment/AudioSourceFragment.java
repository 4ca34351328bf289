/*
 * Lists the music entries of one manager type in a RecyclerView and lets the user share, delete or
 * play them. onCreate reads the type from the arguments, sets the default sort and normal view
 * mode, and gets the MusicListManager; initWidget then builds the adapter and makes the first
 * load, which needs storage permissions. A child tap shares the file, deletes the item in mode
 * 203, or in mode 204 either returns the item to a calling activity or opens the player. A long
 * press switches to delete mode by firing ActionEvent 1004; onModeChanged applies that mode, and
 * also reloads on a matching sort event 1005 or on event 301.
 */
package com.welremex.audio.editor.cn.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ralletia.storage.MusicListManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fm.commons.event.ActionEvent;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.FileUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.activity.AudioPlayActivity;
import com.welremex.audio.editor.cn.adapter.AudioSourceAdapter;
import com.fm.commons.base.BaseFragment;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class AudioSourceFragment extends BaseFragment {

  @BindView(R.id.source_recyclerview)
  public RecyclerView sourceRecycleView;
  /**
   * Created in initWidget, so onModeChanged and loadAudioSources need initWidget to have run
   * first.
   */
  public AudioSourceAdapter adapter;


  /**
   * Taken from the "managerType" argument; a 1005 event reloads only when its managerType equals
   * this value.
   */
  public int managerType;
  public MusicListManager musicListManager;
  /**
   * Passed to loadSortedMusic; starts at 120 and is replaced by each 1005 event.
   */
  public int sortType;

  // 203: delete mode, 204: normal mode
  public int viewMode;

  /**
   * loadAudioSources loads nothing until every permission here is granted.
   */
  public final String[] permissions = new String[]{
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE,
  };

  /**
   * The type is stored under "managerType", the key that onCreate reads back.
   */
  public static Fragment newInstance(int mediaType) {
    Bundle arguments = new Bundle();
    Fragment fragment = new AudioSourceFragment();
    arguments.putInt("managerType", mediaType);
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Without permission it returns silently, and the list keeps whatever it already shows.
   */
  private void loadAudioSources() {
    if (!isPermissionGranted(permissions)) {
      return;
    }

    addSubscription(SubscribeUtils.generate(new Func0<Observable<List<MusicInfo>>>() {
      @Override
      public Observable<List<MusicInfo>> call() {
        // managerType and sortType are read when the producer runs, so a 1005 event that changed
        // sortType beforehand is applied.
        return Observable.just(musicListManager.loadSortedMusic(getContext(), managerType, sortType));
      }
    }, new Action1<List<MusicInfo>>() {
      @Override
      public void call(List<MusicInfo> musicInfos) {
        // The loaded list replaces the adapter's whole data set.
        adapter.setNewData(musicInfos);
      }
    }));
  }


  @Override
  public int getLayout() {
    return R.layout.fragment_audio_source;
  }

  @Override
  public void initWidget(View view) {
    super.initWidget(view);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

    adapter = new AudioSourceAdapter();
    sourceRecycleView.setLayoutManager(linearLayoutManager);
    sourceRecycleView.setAdapter(adapter);

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        MusicInfo musicInfo = (MusicInfo) adapter.getItem(position);

        // A missing entry, or a path whose file no longer exists on disk, stops share, delete and
        // play alike.
        if (musicInfo == null || !FileUtils.exists(musicInfo.getPath())) {
          showNotice("音频文件解析异常");
          return;
        }

        // Share is checked before the mode switch, so it works in both delete and normal mode.
        if (view.getId() == R.id.item_share) {
          Intent shareIntent = new Intent(Intent.ACTION_SEND);
          // FileProvider requires this authority to match a provider declared in the app manifest,
          // or getUriForFile throws.
          Uri uri = FileProvider.getUriForFile(requireActivity(), "com.welremex.audio.editor.cn.widget.AudioEditorFileProvider", new File(musicInfo.getPath()));
          shareIntent.setType("audio/*");
          shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
          shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          startActivity(Intent.createChooser(shareIntent, "分享音乐"));
          return;
        }


        // Any viewMode other than 203 or 204 leaves the tap without effect.
        switch (viewMode) {
          case 203:
            AudioSourceFragment.this.adapter.deleteSound(musicInfo);
            break;
          case 204:
            Intent intent = new Intent();
            intent.putExtra("musicInfo", musicInfo);
            intent.putExtra("audioPath", musicInfo.getPath());
            intent.putExtra("preplay", "preplay");
            // Opened for a result (RalleTiaActivity's pick): the tap hands the item back under
            // "musicInfo" with RESULT_CANCELED, as SoundSearchActivity does.
            if (requireActivity().getCallingActivity() != null) {
              requireActivity().setResult(Activity.RESULT_CANCELED, intent);
              requireActivity().finish();
              break;
            }
            // Started normally, the tap opens the player with the same three extras.
            intent.setClass(getContext(), AudioPlayActivity.class);
            requireActivity().startActivity(intent);
            break;
        }

      }
    });

    adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
      @Override
      public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only the first long press fires the event; while already in delete mode it does nothing.
        if (viewMode != 203) {
          viewMode = 203;
          ActionEvent modeChanged = new ActionEvent(1004);
          modeChanged.setAttr("viewMode", viewMode);
          fire(modeChanged);
        }
        // Returning true reports the long press as handled.
        return true;
      }
    });

    loadAudioSources();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      managerType = arguments.getInt("managerType");
    }
    // Defaults before the first load: sort 120 and normal mode 204.
    sortType = 120;
    viewMode = 204;
    musicListManager = BeanFactory.getBean(MusicListManager.class);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onModeChanged(ActionEvent event) {
    // Event 1004 updates the mode of each fragment that receives it, including the one that fired
    // it.
    if (event.getType() == 1004) {
      viewMode = event.getAttrInt("viewMode");
      adapter.setMode(viewMode, true);

    } else if (event.getType() == 1005) {
      // sortType is updated even when the event targets another manager type, so the new order
      // applies at this fragment's next load.
      sortType = event.getAttrInt("sortType");
      int type = event.getAttrInt("managerType");
      if (managerType == type) {
        loadAudioSources();
      }

    } else if (event.getType() == 301) {
      // Event 301 reloads unconditionally, whatever the manager type.
      loadAudioSources();

    }

  }


}
