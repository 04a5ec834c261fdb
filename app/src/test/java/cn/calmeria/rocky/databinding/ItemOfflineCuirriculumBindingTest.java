/*
 * Checks the data-binding classes for the offline course list against rows that LitePal stores and
 * reads back. A helper saves one lesson and one project that holds it. The first test binds the
 * project, read with its associations, to the course item and checks the bound values and a
 * generated view field. The second binds a lesson and a project name to the detail item and checks
 * the texts the layout renders.
 */
package cn.calmeria.rocky.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltanex.xinxinapp.bean.ClassInfoData;
import com.raltanex.xinxinapp.bean.DownListInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.calmeria.rocky.BR;

/**
 * Robolectric provides the Android runtime, so inflation and the LitePal database work in a plain
 * JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemOfflineCuirriculumBindingTest {

    /**
     * Both tests inflate through the application context.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    /** 离线课程：项目与课节存入数据库，读出后绑定到列表项 */
    private void saveProject() {
        // The lesson is saved on its own before the project's list refers to it, and the project
        // is saved last.
        DownListInfoData lesson = new DownListInfoData();
        // The detail item is expected to show only the text before the bar, "Unit 3 Animals", as
        // checked in the second test.
        lesson.setCourseName("Unit 3 Animals|2019-05-01");
        lesson.setNumber("90210");
        lesson.setProjectCode("P100");
        lesson.setState(4);
        lesson.setPercent(100);
        lesson.save();
        ClassInfoData project = new ClassInfoData();
        project.setProjectCode("P100");
        project.setProjectName("Rocky Kids A");
        project.setTotalNumber(1);
        project.setDownloadedNum(1);
        ArrayList<DownListInfoData> lessons = new ArrayList<>();
        lessons.add(lesson);
        project.setCourseBeanList(lessons);
        project.save();
    }

    @Test
    public void courseItemIsBoundToTheProjectReadFromTheDatabase() {
        saveProject();
        // Passing true to findFirst loads associated rows eagerly; without it getCourseBeanList
        // would not hold the lesson that is checked below.
        ClassInfoData project = DataSupport.where("projectCode = ?", "P100").findFirst(ClassInfoData.class, true);

        ItemOfflineCuirriculumBinding binding = ItemOfflineCuirriculumBinding.inflate(inflater);
        // setVariable returns true only when the layout declares a variable with that BR id, so
        // this also checks the variable's name.
        assertTrue(binding.setVariable(BR.classInfoData, project));
        // Forces the pending bindings to run now, so the checks see bound views.
        binding.executePendingBindings();

        assertTrue(binding.getRoot() instanceof LinearLayout);
        assertSame(project, binding.getClassInfoData());
        assertEquals("Rocky Kids A", binding.getClassInfoData().getProjectName());
        assertEquals(1, binding.getClassInfoData().getDownloadedNum());
        assertEquals("90210", binding.getClassInfoData().getCourseBeanList().get(0).getNumber());
        // The generated field must be the very view that the layout id resolves to.
        assertSame(binding.getRoot().findViewById(cn.calmeria.rocky.R.id.tv_download_number), binding.tvDownloadNumber);
    }

    @Test
    public void lessonItemShowsProjectNameAndCourseNameBeforeTheBar() {
        saveProject();
        // The lesson is found again by its number, so the binding gets the stored copy and not the
        // object saved by the helper.
        DownListInfoData lesson = DataSupport.where("number = ?", "90210").findFirst(DownListInfoData.class);

        ItemOfflineCuirriculumDetailBinding binding = ItemOfflineCuirriculumDetailBinding.inflate(inflater);
        assertTrue(binding.setVariable(BR.projectName, "Rocky Kids A"));
        assertTrue(binding.setVariable(BR.downListInfoData, lesson));
        binding.executePendingBindings();

        // This relies on the layout's shape: the first child of flRoot is a column whose first two
        // TextViews hold the project name and then the course name.
        LinearLayout column = (LinearLayout) binding.flRoot.getChildAt(0);
        assertEquals("Rocky Kids A", ((TextView) column.getChildAt(0)).getText().toString());
        assertEquals("Unit 3 Animals", ((TextView) column.getChildAt(1)).getText().toString());
    }
}
