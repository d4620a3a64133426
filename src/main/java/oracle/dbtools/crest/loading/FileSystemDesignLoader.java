/*
 * Command-line entry point that reads a design from disk and prints DDL for it to standard output.
 * main builds an empty Design, recreates its logical data types, then calls the one-argument
 * openDesign, which turns the path into directory, base name and extension and hands them to the
 * four-argument openDesign. That method opens the main design file, the data types part, and each
 * relational design with its physical model. main then builds a DDLFileMaker for the relational
 * design's storage design, generates the content and prints it. Any exception inside the try is
 * logged rather than rethrown.
 */
package oracle.dbtools.crest.loading;

import java.io.File;
import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.DDLFileMaker;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.metadata.XMLTransformationManager;
import oracle.dbtools.crest.model.persistence.LogicalDataTypesReader;
import oracle.dbtools.crest.util.FileUtils;
import oracle.dbtools.crest.util.logging.Logger;

public class FileSystemDesignLoader {

    public static void main(String[] args) {
        // args[0] is the design file path; this line runs before the try, so calling with no
        // arguments throws ArrayIndexOutOfBoundsException that is not logged.
        final String desp = args[0];
        
        // The static dmInternalsDistDir is set before the Design is created, from an optional
        // second argument or the resources default.
        Design.dmInternalsDistDir = args.length > 1 ? args[1] : "src/main/resources/datamodeler";
       
         try {
      
            Design des = new Design();
            // The loading flag stays on while types and files are read and is cleared before DDL
            // generation starts.
            des.setLoading(true);

            LogicalDataTypesReader lr = new LogicalDataTypesReader();
            lr.recreateLogicalTypes(des);


            // Model
            FileSystemDesignLoader fl = new FileSystemDesignLoader();
            fl.openDesign(des, desp);
            des.setLoading(false);
            RelationalDesign relModel = des.getRelationalDesign();
            StorageDesign sd = relModel.getStorageDesign();
                        
            DDLFileMaker ddlFileMaker = new DDLFileMaker(des);
            ddlFileMaker.setStorageDesign(sd);
            // Content must be generated here before getContent can return anything to print.
            ddlFileMaker.generateDDLContent();
            System.out.println(ddlFileMaker.getContent());
             
 
        } catch (Exception e) {
         Logger.error(e);       
        }
    }
        

    static void printCols(RelationalDesign rd) {
        Iterator it = rd.getTableSet().iterator();
        while (it.hasNext()) {
            Table t = (Table)it.next();
            ContainedObject[] cos = t.getElements();
            for(ContainedObject object:cos){
            }
        }
    }
    
    
    /**
     * Example: "/m/shop.dmd" gives directory "/m", file name "shop.dmd", base name from
     * FileUtils.removeExt and extension ".dmd"; a path that does not exist loads nothing and
     * reports nothing.
     */
    public void openDesign(Design design, String desingPath) {
        String ext = ".dmd";
        File selected=new File(desingPath);
        if (selected != null && selected.exists()) {
            String designPath = selected.getParent();
            String fileName = selected.getName();
            String designName = FileUtils.removeExt(fileName);
            // With no dot in the file name, ext keeps its ".dmd" default.
            int pos = fileName.lastIndexOf(".");
            if (pos > -1)
                ext = fileName.substring(pos);
            
            openDesign(design, designPath,  designName, ext);
        }
       
    }
    
    /**
     * Returns only the outcome of opening the main design file; the later part and physical-model
     * loads do not affect the result.
     */
    public boolean openDesign(Design design, String desingPath, String designName, String ext) {
       
        design.setFileName(designName);
        design.setDesignPath(desingPath);
      
        boolean result = false;
        result =
            XMLTransformationManager.getInstance().openDesign(design, new File(design.getDesignPath(), designName + ext));
        XMLTransformationManager.getInstance().openDesignPart(design.getDataTypesDesign());
        /*
         * Open the design parts of all relational designs
         */
        Iterator it = design.getRelationalDesigns().iterator();
        while (it.hasNext()) {
            RelationalDesign relModel = (RelationalDesign)it.next();
            XMLTransformationManager.getInstance().openDesignPart(relModel);

            StorageDesign storageDesign = null;

            // Each relational design's storage design is looked up through its selected RDBMS
            // site.
            RDBMSSite defaultSite = relModel.getSelectedRDBMSSite();
            storageDesign = relModel.getStorageDesign(defaultSite);

           File file = new File(storageDesign.getStorageName());
            // The physical model is read, and the storage design marked open, only when its
            // storage file exists on disk.
            if (file.exists()) {
                XMLTransformationManager.getInstance().openPhysicalModel(storageDesign);
             
            storageDesign.setOpen(true);
            }
        }

        return result;
    }

}
