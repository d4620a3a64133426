/*
 * Opens a named file under an optional base directory as a stream, returning null when it does not
 * exist or cannot be opened.
 */
package oracle.dbtools.crest.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import oracle.dbtools.crest.util.logging.Logger;

public class ResourceProvider {
	private String basePath;

	public static void main(String[] args) {
	}
	public ResourceProvider(String basePath){
		this.basePath = basePath;
	}
	public  InputStream getResourceAsStriam(String name){
		File file = null;
		// With a null or empty base path, the name is used exactly as given.
		if(basePath!=null && ! basePath.isEmpty()){
			file = new File(basePath + "/" + name);
		}else{
			file = new File(name);
		}
		if(file.exists()){
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException e) {
				Logger.error(e);
			}
		}
		return null;
	}

}
