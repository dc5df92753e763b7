/*
 * Shows cached learning resources in a two-column grid and narrows them through four chained
 * spinners: grade, subject, topic and lesson. onCreate loads the resources and four lookup lists
 * from AppHelper, then builds the grade spinner. Each spinner's listener filters the next level's
 * list by the decoded id of the chosen item, rebuilds the next spinner, reveals its row and calls
 * showResources with the selections made so far. Every spinner starts with a placeholder at
 * position 0, so position p maps to index p-1 of the list behind it.
 */
package com.elribex.sspmauritius;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elribex.sspmauritius.model.City;
import com.elribex.sspmauritius.model.Country;
import com.elribex.sspmauritius.model.Lesson;
import com.elribex.sspmauritius.model.Resource;
import com.elribex.sspmauritius.model.ResourcesAdapter;
import com.elribex.sspmauritius.model.State;

import java.util.ArrayList;
import java.util.List;

public class ResourcesActivity extends AppCompatActivity {

    AppHelper storage;
    Toolbar toolbar;
    RecyclerView recyclerView;
    ResourcesAdapter adapter;

    /**
     * bookSpinner holds the topic level; the four spinners are filled in the order grade, subject,
     * topic, lesson.
     */
    Spinner classSpinner, subjectSpinner, bookSpinner, lessonSpinner;

    /**
     * Rows wrapping the subject, topic and lesson spinners. Each is shown only once the level
     * above has a real selection.
     */
    RelativeLayout subjectLayout, topicLayout, lessonLayout;
    /**
     * Current selections, null while a placeholder is chosen. Grade, subject and topic hold
     * decoded display names, while selectedLesson holds a decoded lesson id, because
     * ResourceFilterImpl matches lessons by id but the other levels by name.
     */
    String selectedGrade, selectedSubject, selectedTopic, selectedLesson;
    /**
     * resources is the full cached list and is never filtered in place; filteredResources is the
     * list last handed to the grid.
     */
    List<Resource> resources, filteredResources;

    List<Country> grades;
    /**
     * The full lists are loaded once in onCreate. The filtered lists hold only the children of the
     * current parent selection and are replaced each time that parent changes.
     */
    List<State> subjects, filteredSubjects;
    List<City> books, filteredBooks;
    List<Lesson> lessons,filteredLessons;


    /**
     * Fills the spinner with a placeholder followed by the decoded grade names in list order, so
     * grades.get(i) sits at position i+1. The grades list must be loaded before this runs.
     */
    public void setupGradeSpinner(Spinner spinner) {

        // Create an ArrayAdapter with your list of grades with "Choose Grade" as the first item

        List<String> gradeNames = new ArrayList<>();

        gradeNames.add("Choose Grade");

        for (int i = 0; i < grades.size(); i++) {
            gradeNames.add(storage.decodeBase64(grades.get(i).getCountryName()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gradeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Set a listener for item selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                // Stores the shown name, not an id, because resources are later matched against
                // their decoded grade name.
                selectedGrade = spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : null;


                if (itemPosition > 0) {
                    int selectedGradeIndex = spinner.getSelectedItemPosition();
                        SubjectFilter subjectFilter = new SubjectFilterImpl();
                        // For example, position 2 picks grades.get(1); its decoded id is compared
                        // with each subject's decoded getCountryId.
                        filteredSubjects = subjectFilter.filterSubjects(storage.decodeBase64(grades.get(selectedGradeIndex-1).getId()), subjects);
                        setupSubjectSpinner(subjectSpinner,selectedGrade);
                }
                // Runs for the placeholder too: with all four selections null, the filter returns
                // the full list, so choosing "Choose Grade" again shows everything.
                showResources(resources, selectedGrade,null,null,null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public interface SubjectFilter {
        List<State> filterSubjects(String id,List<State> subjects);
    }

    public class SubjectFilterImpl implements SubjectFilter {

        @Override
        public List<State> filterSubjects(String id, List<State> subjects) {
            List<State> filteredSubjects = new ArrayList<>();
            for (State subject : subjects) {
                if(storage.decodeBase64(subject.getCountryId())!=null && storage.decodeBase64(subject.getCountryId()).equals(id)) {
                    filteredSubjects.add(subject);
                }
            }
            return filteredSubjects;
        }
    }
    /**
     * Builds the subject spinner from filteredSubjects, so that list must already be filtered for
     * the chosen grade. It also hides the topic and lesson rows, so deeper choices left from an
     * earlier grade disappear.
     */
    public void setupSubjectSpinner(Spinner spinner,String selectedGrade) {

        List<String> subjectNames = new ArrayList<>();

        subjectNames.add("Choose Subject");

        for (int i = 0; i < filteredSubjects.size(); i++) {
            subjectNames.add(storage.decodeBase64(filteredSubjects.get(i).getStateName()));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subjectNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        subjectLayout.setVisibility(View.VISIBLE);
        topicLayout.setVisibility(View.GONE);
        lessonLayout.setVisibility(View.GONE);

        // Set a listener for item selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                selectedSubject = spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : null;


                // The grid is refreshed only on a real subject. Picking the placeholder sets
                // selectedSubject to null but leaves the grid and topic row as they were.
                if (itemPosition > 0) {
                    int selectedSubjectIndex = spinner.getSelectedItemPosition();
                        BookFilter bookFilter = new BookFilterImpl();
                        // Indexes filteredSubjects, not subjects, because the spinner lists only
                        // this grade's subjects. The chosen subject's decoded id is matched
                        // against each book's decoded getStateId.
                        filteredBooks = bookFilter.filterBooks(storage.decodeBase64(filteredSubjects.get(selectedSubjectIndex-1).getId()),books);
                        setupTopicSpinner(bookSpinner,selectedGrade,selectedSubject);
                        showResources(resources, selectedGrade,selectedSubject,null,null);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public interface BookFilter {
        List<City> filterBooks(String id,List<City> books);
    }
    public class BookFilterImpl implements BookFilter {

        @Override
        public List<City> filterBooks(String id,List<City> books) {

            List<City> filteredBooks = new ArrayList<>();
            for (City book : books) {
                if(storage.decodeBase64(book.getStateId())!=null && storage.decodeBase64(book.getStateId()).equals(id)) {
                    filteredBooks.add(book);
                }
            }
            return filteredBooks;

        }
    }

    /**
     * Builds the topic spinner from filteredBooks, which must already be filtered for the chosen
     * subject. It shows the subject and topic rows and hides the lesson row.
     */
    public void setupTopicSpinner(Spinner spinner,String selectedGrade,String selectedSubject) {
        // Create an ArrayAdapter with the topics, with "Choose Topic" as the first item
        List<String> bookNames = new ArrayList<>();

        bookNames.add("Choose Topic");

        for (int i = 0; i < filteredBooks.size(); i++) {
            bookNames.add(storage.decodeBase64(filteredBooks.get(i).getCityName()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bookNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        subjectLayout.setVisibility(View.VISIBLE);
        topicLayout.setVisibility(View.VISIBLE);
        lessonLayout.setVisibility(View.GONE);

        // Set a listener for item selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                selectedTopic = spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : null;


                if (itemPosition > 0) {
                        LessonFilter lessonFilter = new LessonFilterImpl();
                        // itemPosition equals the selected position here, so itemPosition-1
                        // indexes the topic in filteredBooks whose id selects the lessons.
                        filteredLessons = lessonFilter.filterLessons(storage.decodeBase64(filteredBooks.get(itemPosition-1).getId()),lessons);
                        setupLessonSpinner(lessonSpinner,selectedGrade,selectedSubject,selectedTopic);
                        showResources(resources, selectedGrade,selectedSubject,selectedTopic,null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public interface LessonFilter {
        List<Lesson> filterLessons(String id,List<Lesson> lessons);

    }

    public class LessonFilterImpl implements LessonFilter {

        @Override
        public List<Lesson> filterLessons(String id,List<Lesson> lessons) {

            List<Lesson> filteredLessons = new ArrayList<>();
            for (Lesson lesson : lessons) {
                if (storage.decodeBase64(lesson.getCityId())!=null && storage.decodeBase64(lesson.getCityId()).equals(id)) {
                    filteredLessons.add(lesson);
                }
            }
            return filteredLessons;
        }
    }
    /**
     * Builds the lesson spinner from filteredLessons and makes all three lower rows visible.
     */
    public void setupLessonSpinner(Spinner spinner,String selectedGrade,String selectedSubject,String selectedTopic) {

        List<String> lessonNames = new ArrayList<>();

        lessonNames.add("Choose Lesson");

        for (int i = 0; i < filteredLessons.size(); i++) {
            lessonNames.add(storage.decodeBase64(filteredLessons.get(i).getLessonName()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lessonNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        subjectLayout.setVisibility(View.VISIBLE);
        topicLayout.setVisibility(View.VISIBLE);
        lessonLayout.setVisibility(View.VISIBLE);

        // Set a listener for item selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {

                // Reads the id from filteredLessons at itemPosition-1 instead of the spinner text,
                // because the resource filter compares lesson ids.
                selectedLesson = spinner.getSelectedItemPosition() > 0 ? storage.decodeBase64(filteredLessons.get(itemPosition - 1).getId()) : null;


                if (itemPosition > 0) {

                    showResources(resources, selectedGrade,selectedSubject,selectedTopic,selectedLesson);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public interface ResourceFilter {
        List<Resource> filterResources(List<Resource> filteredResources,String selectedGrade, String selectedSubject, String selectedTopic, String selectedLesson);
    }

    public class ResourceFilterImpl implements ResourceFilter {
        // Filters by the most specific selection given and clears the activity's finer selections
        @Override
        public List<Resource> filterResources(List<Resource> filteredResources,String selectedGrade, String selectedSubject, String selectedTopic, String selectedLesson) {
            List<Resource> matches = new ArrayList<>();
            if (selectedLesson!=null && !selectedLesson.equals("")) {

                for (Resource resource : filteredResources) {
                    // Only the grade name and lesson id are compared; the subject and topic are
                    // taken as implied by the lesson.
                    if (storage.decodeBase64(resource.getGradeName()) != null && storage.decodeBase64(resource.getGradeName()).equals(selectedGrade) && storage.decodeBase64(resource.getLessonId()) != null && storage.decodeBase64(resource.getLessonId()).equals(selectedLesson)) {
                        matches.add(resource);
                    }
                }
            } else if (selectedTopic!=null && !selectedTopic.equals("")) {

                for (Resource resource : filteredResources) {
                    // Topic selections are matched by grade, subject and decoded chapter name all
                    // at once, since the topic name alone is compared as text.
                    if (storage.decodeBase64(resource.getGradeName()) != null && storage.decodeBase64(resource.getGradeName()).equals(selectedGrade) && storage.decodeBase64(resource.getSubjectName()) != null && storage.decodeBase64(resource.getSubjectName()).equals(selectedSubject) && storage.decodeBase64(resource.getChapterName()) != null && storage.decodeBase64(resource.getChapterName()).equals(selectedTopic)) {
                        matches.add(resource);
                    }
                    // The ResourcesActivity.this qualifier is needed because the parameters shadow
                    // the activity fields of the same names.
                    ResourcesActivity.this.selectedLesson = null;
                }
            } else if (selectedSubject!=null && !selectedSubject.equals("")) {

                for (Resource resource : filteredResources) {
                    if (storage.decodeBase64(resource.getGradeName()) != null && storage.decodeBase64(resource.getGradeName()).equals(selectedGrade) && storage.decodeBase64(resource.getSubjectName()) != null && storage.decodeBase64(resource.getSubjectName()).equals(selectedSubject)) {
                        matches.add(resource);
                    }
                    ResourcesActivity.this.selectedTopic = null;
                    ResourcesActivity.this.selectedLesson = null;
                }
            } else if (selectedGrade!=null && !selectedGrade.equals("")) {

                for (Resource resource : filteredResources) {
                    if (storage.decodeBase64(resource.getGradeName()) != null && storage.decodeBase64(resource.getGradeName()).equals(selectedGrade)) {
                        matches.add(resource);
                    }
                    ResourcesActivity.this.selectedSubject = null;
                    ResourcesActivity.this.selectedTopic = null;
                    ResourcesActivity.this.selectedLesson = null;
                }
            } else {

                // With no selection at all, the input list itself is returned, so the grid then
                // shows the same list object as resources.
                matches = filteredResources;

            }
            return matches;
        }
    }
    /**
     * Filters the cached list with the given selections and puts a new ResourcesAdapter on the
     * grid holding the result, replacing the adapter field.
     */
    void showResources(List<Resource> resources,String selectedGrade,String selectedSubject,String selectedTopic,String selectedLesson)
    {
        // Nothing is cached, so the hidden grid has nothing to filter.
        if (resources == null)
            return;
        ResourceFilter resourceFilter = new ResourceFilterImpl();
        filteredResources = resourceFilter.filterResources(resources,selectedGrade,selectedSubject,selectedTopic,selectedLesson);

        adapter = new ResourcesAdapter(ResourcesActivity.this, filteredResources);
        recyclerView.setAdapter(adapter);
    }
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category);

        storage = new AppHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);

        // Two columns per row in the resource grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        // Every cache key ends with the current resource version, so data cached under another
        // version is not read here.
        resources = storage.loadResources("resourcesdata_"+storage.getResourceVersion());

        grades = storage.loadClasses("classesdata_"+storage.getResourceVersion());
        subjects = storage.loadSubjects("subjectssdata_"+storage.getResourceVersion());
        books = storage.loadBooks("bookssdata_"+storage.getResourceVersion());
        lessons = storage.loadLessons("lessonssdata_"+storage.getResourceVersion());

        // A null list means nothing is cached. The grid is then hidden, and showResources leaves
        // it so.
        if(resources != null) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new ResourcesAdapter(ResourcesActivity.this, resources);
            recyclerView.setAdapter(adapter);
        }
        else {
            recyclerView.setVisibility(View.GONE);
        }

        classSpinner = findViewById(R.id.spclass);
        subjectSpinner = findViewById(R.id.spsubject);
        bookSpinner = findViewById(R.id.spbook);
        lessonSpinner = findViewById(R.id.splesson);

        // The grade row is never hidden; it is the entry point of the chain.
        RelativeLayout gradeLayout = findViewById(R.id.ra1);
        subjectLayout = findViewById(R.id.ra2);
        topicLayout = findViewById(R.id.ra3);
        lessonLayout = findViewById(R.id.ra4);

        // The deeper rows stay hidden until the level above them gets a real selection.
        subjectLayout.setVisibility(View.GONE);
        topicLayout.setVisibility(View.GONE);
        lessonLayout.setVisibility(View.GONE);

        // Must run after the lists, spinners and layouts are assigned, because the grade listener
        // reads subjects, subjectSpinner and the row layouts.
        setupGradeSpinner(classSpinner);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Feedback, disclaimer and FAQ are handled here; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.feedback:
                storage.sendFeedback(getResources().getString(R.string.email));
                return true;
            case R.id.disclaimer:
                Intent disclaimerIntent = new Intent(ResourcesActivity.this, DisclaimerActivity.class);
                startActivity(disclaimerIntent);
                return true;
            case R.id.faq:
                Intent faqIntent = new Intent(ResourcesActivity.this, FAQActivity.class);
                startActivity(faqIntent);
                return true;
            // The toolbar's up arrow, enabled in onCreate, closes this screen like the back
            // button.
            case android.R.id.home:
                finishActivity();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
