/*
 * Shows a PDF fetched from the URL given in the launching intent's "url" extra. initViews shows a
 * loading indicator and starts a background task that opens an HTTP GET stream. That stream comes
 * back on the main thread and is rendered in the PDFView, which hides the indicator when the
 * document loads or fails. onDestroy cancels the task so a late result is not rendered after the
 * screen closes.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class PdfPageActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    String url;
    AsyncTask loadTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdfpage;
    }

    @Override
    protected void handleIntent(Intent intent) {
        url = intent.getStringExtra("url");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.faq));
        showLoading();
        loadTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // The cast holds because execute below receives the String[] itself as its varargs
                // array, so objects is that array, with the URL at index 0.
                return openStream((String[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                showPdf((InputStream) o);
            }

            // Returns the response stream only for HTTP 200 and leaves the connection open so the
            // viewer can read it. Any other status, or an exception, disconnects and returns null.
            // Connect and read timeouts are 10 seconds each.
            protected InputStream openStream(String... doubles) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(doubles[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    // 请求方式
                    connection.setRequestMethod("GET");
                    // 设置允许服务器端返回数据
                    connection.setDoInput(true);
                    // 设置请求阻塞的时间
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // 联网
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        return inputStream;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return null;
            }

            protected void showPdf(InputStream inputStream) {
                super.onPostExecute(inputStream);
                PDFView pdfView = (PDFView) findViewById(R.id.pdfView);
                // The builder only collects options; rendering from the stream starts at load(),
                // opening page 0 with vertical swipeable pages and double-tap zoom.
                pdfView.fromStream(inputStream)
                        .enableSwipe(true)
                        .swipeHorizontal(false).enableDoubletap(true).defaultPage(0).onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float pageOffset) {
                    }
                }).onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // The load and error callbacks both hide the indicator, so it is cleared
                        // whichever way loading ends.
                        hideLoading();
                    }
                }).onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                    }
                }).enableAnnotationRendering(false)
                        .password((String) null)
                        .scrollHandle((ScrollHandle) null)

                        .load();
            }
        }.execute(new String[]{url});

    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // cancel(true) interrupts a download that is still running, and AsyncTask then skips
            // onPostExecute, so showPdf is not reached after destruction.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

}
