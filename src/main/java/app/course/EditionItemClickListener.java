/*
 * Opens CourseUnitActivity for the clicked edition, then closes the dialog. The row position is
 * fixed when the row is bound and is used to read courseid and name from the dialog's current
 * list. These become the extras courseid and title, alongside the dialog's grade and course. The
 * activity is started from the host context before the dialog is dismissed.
 */
package app.course;

import android.content.Intent;
import android.view.View;

import com.priterel.edu.three.activity.CourseUnitActivity;
import com.priterel.edu.three.model.CourseEditionModel;

public class EditionItemClickListener implements View.OnClickListener {

    public final int position;
    public final CourseEditionDialog.EditionAdapter adapter;

    public EditionItemClickListener(CourseEditionDialog.EditionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.setClass(CourseEditionDialog.getHostContext(adapter.dialog), CourseUnitActivity.class);
        it.putExtra("courseid", ((CourseEditionModel.Editiondata) CourseEditionDialog.getDatalist(adapter.dialog).get(position)).courseid);
        it.putExtra("grade", CourseEditionDialog.getGrade(adapter.dialog));
        it.putExtra("course", CourseEditionDialog.getCourse(adapter.dialog));
        it.putExtra("title", ((CourseEditionModel.Editiondata) CourseEditionDialog.getDatalist(adapter.dialog).get(position)).name);
        CourseEditionDialog.getHostContext(adapter.dialog).startActivity(it);
        adapter.dialog.dismiss();
    }
}
