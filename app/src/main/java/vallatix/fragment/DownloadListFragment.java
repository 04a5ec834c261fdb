/*
 * Lists downloadable training packages, fetches each one's zip to external storage with a limit of
 * three concurrent downloads, and unzips it once it finishes. Row taps arrive through the adapter
 * callbacks: clickToLoad starts, queues or pauses a download, and clickToPractice opens an
 * unpacked package in MainActivityList. loadFile stores the package's zip, unzip and text-file
 * paths in mPathMap under its URL, so later callbacks that only hold the task or URL can find
 * them. A finished extraction reaches onEventMainThread, which reads the package's text file on a
 * worker thread and passes its contents to mHandler for parsing.
 */
package vallatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.calmeria.rocky.R;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.raltanex.xinxinapp.util.ServerUrl;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.exception.ZipException;

import vallatix.MainActivityList;
import vallatix.adapter.FileLoadRecylerListAdapter;
import vallatix.bean.FileInfo;
import vallatix.bean.PathInfo;
import vallatix.bean.TrainingInfo;
import vallatix.event.FileErrorEvent;
import vallatix.utils.MyUtils;
import vallatix.utils.UnZipUtil;

/**
 * Implements the adapter's callback interface so that row taps in the list reach clickToLoad and
 * clickToPractice with the tapped row's position.
 */
public class DownloadListFragment extends Fragment implements FileLoadRecylerListAdapter.FileToLoadInterface {
    /** The Root path 主目录*/
    private static final String PARENT_PATH = "/rocky/training/";
    /** The Parent sd path 训练单元外部完整文件地址**/
    public static final String parent = Environment.getExternalStorageDirectory().getAbsolutePath()+PARENT_PATH;

    /**
     * Marks the message that carries the extracted text file's contents; it must stay different
     * from the 10000 to 10003 codes that mHandler only logs.
     */
    private static final int    UNZIP_COMPLETED      = 0x1;


    String url1 = ServerUrl.of("http://203.0.113.10:8082/imgShare/zipShare/25/23/25.zip");
    String url2 = ServerUrl.of("http://203.0.113.10:8082/imgShare/zipShare/11/14/11.zip");

    @Bind(R.id.loadLists_view)
    RecyclerView mLoadListsView;
    private FileLoadRecylerListAdapter mLoadRecylerListAdapter;//摘要显示的滚动list
    private ArrayList<String> URLS = new ArrayList<>();
    /**用于暂停下载时使用 taskid=position**/
    private Map<Integer, Integer> mTaskIDs = new HashMap<>();
    /**记录存入sdCard的不同路径**/
    private Map<String, PathInfo> mPathMap = new HashMap<>();
    /**模拟接口返回 trainseq和filePath对应关系**/
    private List<FileInfo> courseStrList = new ArrayList<>();
    /**当点击播放时 因为超过最大下载数 自动加入列表 按先加入先下载**/
    private List<Integer> preLoadUrlList = new ArrayList<>();
    /**正在下载的url**/
    private List<String> hasLoadUrlList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, null);
        ButterKnife.bind(this, view);
        // Must stay paired with the unregister in onDestroyView; without registering,
        // onEventMainThread never receives unzip events.
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManage = new LinearLayoutManager(getContext());
        mLoadListsView.setLayoutManager(layoutManage);
        mLoadListsView.setHasFixedSize(true);
        //测试用数据
        courseStrList.add(new FileInfo("启动课","200M",url1));
        courseStrList.add(new FileInfo("1级2课","200M",url2));
        mLoadRecylerListAdapter = new FileLoadRecylerListAdapter(courseStrList);
        mLoadListsView.setAdapter(mLoadRecylerListAdapter);
        mLoadRecylerListAdapter.setFileToLoadListener(this);
        new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                File file = new File(mPathMap.get(task.getUrl()).getZip_path());
                UnZipUtil zipUtil = new UnZipUtil();
                try {
                    zipUtil.unZip(task.getUrl(), file,mPathMap.get(task.getUrl()).getUnzip_path(),mHandler,true);
                } catch (ZipException e) {
                    e.printStackTrace();
                    Log.e("888", "解压出现问题" + e.getMessage());
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("888", "paused" + task.getUrl() + "id:" + task.getId());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("888", "error");
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Log.e("888", "warn");
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }
        };

        return view;
    }

    /**
     * The text file is read on a new thread so the read does not block the main thread; the
     * contents are then handed back through mHandler's looper.
     */
    public void onEventMainThread(final UnZipUtil.FirstEvent event) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The event message is used as the mPathMap key, so it only resolves if it equals
                // the URL that loadFile stored.
                String url = event.getMsg();
                Log.e("888", url + "---" + mPathMap.get(url).getJson_path());
                Message msg = mHandler.obtainMessage();
                msg.obj = MyUtils.getFileFromSD(mPathMap.get(url).getJson_path());
                msg.what = UNZIP_COMPLETED;
                mHandler.sendMessage(msg);
            }
        };
        thread.start();
    }

/**
     * 记录解压进度，并解析解压后读取的训练数据
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    Log.e("888", "开始解压");
                    break;
                case 10001:
                    Log.e("888", "解压中");
                    break;
                case 10002:
                    Log.e("888", "解压完成");
                    break;
                case 10003:
                    Log.e("888", "出现错误");
                    break;
                case UNZIP_COMPLETED:
                    TrainingInfo.objectFromData((String) msg.obj);
                    break;

            }
            return false;
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * isClick true means start or queue the download at position; false means pause it.
     */
    @Override
    public void clickToLoad(final boolean isClick, final int position) {
        //下载
        if (isClick) {
            // Below three running downloads, the position is counted and its download starts at
            // once; otherwise it is queued and its row text is updated.
            if (hasLoadUrlList.size() < 3) {
                hasLoadUrlList.add(position + "");
                loadFile(position);
            } else {
                preLoadUrlList.add(position);
                mLoadRecylerListAdapter.setLoadTextChange(false, position);
            }
        } else {//暂停下载
            if (mTaskIDs.get(position) != null) {
                FileDownloader.getImpl().pause(mTaskIDs.get(position));
                mLoadRecylerListAdapter.setPauseTextChange(true, position);
            }
        }
    }

    @Override
    public void clickToPractice(boolean isClick, final int position) {
        // Rebuilds the same path layout loadFile uses; for a data ID "abc", the zip is
        // parent+"abc", the folder is parent+"abc_unzip" and the text file is
        // parent+"abc_unzip/abc.txt".
        String zip_path = parent + MyUtils.getDataIDByURL(courseStrList.get(position).getUrl());
        final String unzip_path = zip_path + "_unzip";
        String json_path = unzip_path + "/" + MyUtils.getDataIDByURL(courseStrList.get(position).getUrl()) + ".txt";
        //删除数据
        if (!MyUtils.fileExist(json_path)) {
            MyUtils.deleteFile(new File(unzip_path));
            EventBus.getDefault().post(new FileErrorEvent("数据不存在，请重新下载"));
        } else {
            final TrainingInfo trainingInfo = TrainingInfo.objectFromData(MyUtils.getFileFromSD(json_path));
            // If parsing yields null, nothing is opened and the tap has no visible effect.
            if (trainingInfo != null) {
                Intent intent = new Intent(getActivity(), MainActivityList.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("download_file_info", trainingInfo);
                bundle.putString("download_file_path", unzip_path);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }

    }

    private void loadFile(final int position) {
        PathInfo pathInfo = new PathInfo();
        String zip_path = parent + MyUtils.getDataIDByURL(courseStrList.get(position).getUrl());
        pathInfo.setZip_path(zip_path);
        pathInfo.setUnzip_path(zip_path + "_unzip");
        pathInfo.setJson_path(zip_path + "_unzip" + "/" + MyUtils.getDataIDByURL(courseStrList.get(position).getUrl()) + ".txt");
        // The paths are stored before start() so they are already in mPathMap when completed()
        // looks them up by task URL.
        mPathMap.put(courseStrList.get(position).getUrl(), pathInfo);
        FileDownloader.getImpl().create(courseStrList.get(position).getUrl())
                .setPath(pathInfo.getZip_path())
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Records the task ID under the row position; clickToLoad later uses it to
                        // pause this download.
                        mTaskIDs.put(position, task.getId());
                        mLoadRecylerListAdapter.setLoadTextChange(true, position);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The percentage is computed in float, so 50 of 200 bytes gives 25.0 and
                        // not the 0 that integer division would give.
                        mLoadRecylerListAdapter.setLoadProgress(((float) soFarBytes / totalBytes) * 100, position);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Because the argument is a String, remove(Object) is called, which
                        // deletes the matching position entry; passing a plain int would remove by
                        // index instead.
                        hasLoadUrlList.remove(position+"");
                        mLoadRecylerListAdapter.setFileLoadComplete(position);
                        // A download slot was just freed above, so the first queued position
                        // passes the limit check in clickToLoad and starts through loadFile.
                        if (preLoadUrlList.size() > 0) {
                            clickToLoad(true, preLoadUrlList.get(0));
                            preLoadUrlList.remove(0);
                        }
                        // Extraction starts only after the download completes, using the zip and
                        // unzip paths recorded for this URL.
                        File file = new File(mPathMap.get(task.getUrl()).getZip_path());
                        UnZipUtil zipUtil = new UnZipUtil();
                        try {
                            zipUtil.unZip(task.getUrl(), file,mPathMap.get(task.getUrl()).getUnzip_path(),mHandler,true);
                        } catch (ZipException e) {
                            e.printStackTrace();
                            Log.e("888", "解压出现问题" + e.getMessage());
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A pause frees the slot just as completion does, so the next queued
                        // download can start.
                        hasLoadUrlList.remove(position+"");
                        mLoadRecylerListAdapter.setPauseTextChange(true, position);
                        if (preLoadUrlList.size() > 0) {
                            clickToLoad(true, preLoadUrlList.get(0));
                            preLoadUrlList.remove(0);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Skips the toast when the fragment is no longer attached, because
                        // getContext then returns null.
                        if (DownloadListFragment.this.getContext() != null) {
                            Toast.makeText(DownloadListFragment.this.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // An error also frees the slot and starts the next queued position, so the
                        // queue keeps moving.
                        hasLoadUrlList.remove(position+"");
                        mLoadRecylerListAdapter.setErrorTextChange(true, position);
                        if (preLoadUrlList.size() > 0) {
                            clickToLoad(true, preLoadUrlList.get(0));
                            preLoadUrlList.remove(0);
                        }
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }
                }).start();
    }


}
