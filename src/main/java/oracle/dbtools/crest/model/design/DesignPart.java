package oracle.dbtools.crest.model.design;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.AbstractDesign;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.SetListener;
import oracle.dbtools.crest.model.StorableObject;
import oracle.dbtools.crest.model.Task;
import oracle.dbtools.crest.swingui.DesignPartView;

/**
 * A model of a design (logical, relational, data types...). It listens to its object sets, keeps
 * its files under the design's folder and runs the tasks queued while the design loads once
 * loading ends.
 */
public abstract class DesignPart extends AbstractDesign implements StorableObject, SetListener {

	private boolean dirty = false;
	private List<Task> tasks = new ArrayList<Task>();

	/**
	 * The sets searched when an object is looked for by name.
	 */
	public abstract List getSearchableSets();

	/**
	 * The sets whose objects are kept in their own files.
	 */
	public abstract List getStorableSets();

	public abstract DesignPartView getMainView();

	protected abstract DesignPartView createDesignPartSubView(String viewTypeName);

	public abstract Note createNote();

	public boolean isDesign() {
		return false;
	}

	/**
	 * Design parts import no other designs.
	 */
	public String[] getImportedDesignNames() {
		return new String[0];
	}

	/**
	 * The file name of the design the part belongs to.
	 */
	public String getFileName() {
		return getDesign() != null ? getDesign().getFileName() : null;
	}

	/**
	 * The part's folder: &lt;design path&gt;/&lt;design file name&gt;/&lt;part ID&gt;; null while the
	 * design has no file or the part no ID.
	 */
	public String getStoragePath() {
		Design design = getDesign();
		if (design == null || design.getDesignPath() == null || design.getFileName() == null
				|| getObjectID() == null) {
			return null;
		}
		return new File(new File(design.getDesignPath(), design.getFileName()), getObjectID()).getPath();
	}

	/**
	 * The part's file, part.xml in its folder.
	 */
	public String getStorageName() {
		String path = getStoragePath();
		return path != null ? new File(path, "part.xml").getPath() : null;
	}

	/**
	 * A change of the part makes it dirty, unless the design is loading.
	 */
	protected void fireChange(ObjectChangeEvent event) {
		if (getDesign() == null || !getDesign().isLoading()) {
			setDirty(true);
		}
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Queues a task that needs objects not read yet; it runs when the design stops loading, or at
	 * once when the design is not loading.
	 */
	public void addTask(Task task) {
		if (getDesign() != null && getDesign().isLoading()) {
			tasks.add(task);
		} else {
			task.execute();
		}
	}

	/**
	 * Runs the queued tasks once, in the order they were queued.
	 */
	public void executeTasks() {
		List<Task> queued = new ArrayList<Task>(tasks);
		tasks.clear();
		for (Task task : queued) {
			task.execute();
		}
	}
}
