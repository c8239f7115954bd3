/*
 * Handles the edition list response. On code 200 it parses the data into the dialog's list, and
 * when the list has entries it redraws the list and stores the expiry and the raw JSON, so a later
 * dialog for the same grade and course can read the cache. An empty list or a 404 shows the server
 * message and closes the dialog. Other codes and a null parse leave the dialog unchanged.
 */
package app.course;

import android.util.Log;
import android.widget.Toast;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;

import com.priterel.edu.three.model.CourseEditionModel;

public class EditionCallback implements HttpManager.HttpCallback {
    public final CourseEditionDialog dialog;

    public EditionCallback(CourseEditionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            Log.i(CourseEditionDialog.getTag(dialog), CourseEditionDialog.getTag(dialog) + "  getDatas--->" + result.getData().toString());
            CourseEditionModel editionModel = CourseEditionDialog.getGson(dialog).fromJson(result.getData().toString(), CourseEditionModel.class);
            if (editionModel != null) {
                int expire = editionModel.expire;
                CourseEditionDialog.setDatalist(dialog, editionModel.data.datalist);

                if (CourseEditionDialog.getDatalist(dialog) != null && CourseEditionDialog.getDatalist(dialog).size() > 0) {
                    CourseEditionDialog.getAdapter(dialog).notifyDataSetChanged();
                    // The expiry is one preference shared by every grade and course, while the
                    // cache file is per pair. Its name must match the key that initView builds.
                    SharedPrefs.putValue("editionexpire", expire);
                    FileCache.saveCache(CourseEditionDialog.getHostContext(dialog), result.getData().toString(), "http://api.edu.example/course/courseedition" + CourseEditionDialog.getGrade(dialog) + CourseEditionDialog.getCourse(dialog));
                } else {
                    Toast.makeText(CourseEditionDialog.getHostContext(dialog), result.getMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

        } else if (result.getCode() == 404) {
            Toast.makeText(CourseEditionDialog.getHostContext(dialog), result.getMsg(), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
