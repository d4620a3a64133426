/*
 * Builds the side-by-side property rows that compare an index from a source design with its
 * counterpart in a target design, and either index may be null. The constructor first fills the
 * logical rows: name, schema, comments, status, function expression and columns. It then fills the
 * Oracle storage template rows and the filter lists, and picks a physical comparator by proxy
 * type. Storage proxies are looked up in the given storage designs by the index object ID.
 * copySelectedProperties later writes the selected differences into the target index, and
 * presetColumnsOrder recomputes the columns row from the compare tree.
 */
package oracle.dbtools.crest.model.design.compare;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.IndexComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.PKUKComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.StorageTemplateComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueOracle;
import oracle.dbtools.crest.util.logging.Logger;

public class IndexComparator extends PropertiesComparator {
    private Index sourceIndex;
    private Index targetIndex;
    /**
     * Passed unchanged to MergingModels.haveIdenticalColumnsAndSortType whenever the two column
     * lists are compared.
     */
    private Map objectsMap;
    /**
     * Picks the PK/UK physical comparator instead of the plain index one.
     */
    private boolean isPKorUK;
    /**
     * May be null. The schema lookup then falls back to the relational design's storage design,
     * while the storage template and physical comparators are skipped.
     */
    private StorageDesign sourceSD;
    private StorageDesign targetSD;
    
    public IndexComparator(Index sourceIndex, Index targetIndex, Map objectsMap, boolean isPKorUK,
            StorageDesign sourcSD,StorageDesign targetSD){
        super(sourceIndex,targetIndex);
        this.sourceIndex=sourceIndex;
        this.targetIndex=targetIndex;
        this.objectsMap=objectsMap;
        this.isPKorUK=isPKorUK;
        this.sourceSD=sourcSD;
        this.targetSD=targetSD;
        // initStoragePropertiesList reads getStoragePropertiesFilterList() before
        // initStoragePropertiesFilterList runs. updateStoragePropertiesExcludeFlag comes last,
        // after every list has been built.
        initPropertiesList();
        initDynamicProperties();
        initStoragePropertiesList();
		initPropertiesFilterList();
		initStoragePropertiesFilterList();
        initPhysicalPropertiesComparator();
        updateStoragePropertiesExcludeFlag();
    }

    
    /**
     * Needs both storage designs. The comparator type follows the source proxy when there is one,
     * otherwise the target proxy. A non-Oracle proxy, or no proxy on either side, sets a null
     * comparator.
     */
    private void initPhysicalPropertiesComparator() {
        if(sourceSD!=null && targetSD!=null) {
            IndexProxy sourceIndexProxy=null;
            if(sourceIndex!=null)
                sourceIndexProxy=(IndexProxy)sourceSD.getStorageObject(sourceIndex.getObjectID());   
            
            IndexProxy targetIndexProxy=null;
            if(targetIndex!=null)
                targetIndexProxy=(IndexProxy)targetSD.getStorageObject(targetIndex.getObjectID());
            
            StoragePropertiesComparator physicalComparator = null;
            IndexProxy indexProxy = sourceIndexProxy != null ? sourceIndexProxy : targetIndexProxy;
            if(indexProxy instanceof IndexProxyOracle) {
                if(isPKorUK) {
                    physicalComparator = new PKUKComparatorOracle(sourceIndexProxy, targetIndexProxy);
                } else {
                    physicalComparator = new IndexComparatorOracle(sourceIndexProxy, targetIndexProxy);
                }
            }
            setPhysicalPropertiesComparator(physicalComparator);
        }
    }

    /**
     * Each row takes the source value on the left and the target value on the right, with an empty
     * string for a missing index. A row is flagged modified and selected only when both indexes
     * exist, the values differ and the property is not excluded.
     */
    protected void initPropertiesList() {
        initNameProperty();
        initSchemaProperty();
        initCommentsAndNotes();
        
    	
        EngPropertyHolder ph=new PropertyHolder(INDEX_STATUS);
        ph.setLeftValue(sourceIndex!=null?sourceIndex.getIndexState():"");
        ph.setRightValue(targetIndex!=null?targetIndex.getIndexState():"");
        if (isExcludedFromComparison(IndexComparator.INDEX_STATUS)) {
            ph.setExcluded(true);
        } else {
            if(targetIndex!=null && sourceIndex!=null  && !targetIndex.getIndexState().equals(sourceIndex.getIndexState())) {
                ph.setModified(true);
                ph.setSelected(true);
            }
        }
        propertiesList.add(ph);

        ph=new PropertyHolder(INDEX_FUNCTION_EXPRESSION);
        ph.setLeftValue(sourceIndex!=null?sourceIndex.getIndexExpression():"");
        ph.setRightValue(targetIndex!=null?targetIndex.getIndexExpression():"");
        if (isExcludedFromComparison(IndexComparator.INDEX_FUNCTION_EXPRESSION)) {
            ph.setExcluded(true);
        } else {
            // Function expressions are compared through isEqualClearLine rather than plain equals.
            if(targetIndex!=null && sourceIndex!=null  && !isEqualClearLine(targetIndex.getIndexExpression(),sourceIndex.getIndexExpression())) {
                ph.setModified(true);
                ph.setSelected(true);
            }
        }
        propertiesList.add(ph);

        ph=new PropertyHolder(COLUMNS);
        ph.setLeftValue(sourceIndex!=null?getElementsToString(sourceIndex):"");
        ph.setRightValue(targetIndex!=null?getElementsToString(targetIndex):"");
        if (isExcludedFromComparison(IndexComparator.COLUMNS)) {
            ph.setExcluded(true);
        } else {
            // Column equality is decided by MergingModels with objectsMap, not by the display
            // strings. The row is locked against editing only when it is flagged modified.
            if(targetIndex!=null && sourceIndex!=null  && !MergingModels.haveIdenticalColumnsAndSortType(sourceIndex, targetIndex, objectsMap, false)) {
                    ph.setModified(true);
                    ph.setSelected(true);
                    ph.setEditable(false);
            }
        }
        propertiesList.add(ph);
    }

    
	protected void initSchemaProperty() {
		EngPropertyHolder ph = new PropertyHolder(SCHEMA);
        String sSchema="";
        String tSchema="";
        
        if(sourceIndex!=null) {
            StorageDesign sd=sourceSD;
            // When no storage design was passed in, the one attached to the index's relational
            // design is used.
            if(sd==null) {
                RelationalDesign rd=(RelationalDesign) sourceIndex.getDesignPart();
                sd=rd.getStorageDesign();
            }
            // Primary key and unique indexes keep an empty schema on their side, so two such
            // indexes always match on schema.
            if(!sourceIndex.isPK() && !sourceIndex.isUnique()) {
                if(sd.isOpen()) {
                    IndexProxy ip=(IndexProxy)sd.getStorageObject(sourceIndex.getObjectID());
                    if(ip!=null ){
                        String lname=ip.getLongName();
                        String name=ip.getName();
                        // The schema is the part of the proxy's long name before the name, minus
                        // one separator character. For example, long name "HR.EMP_IX" with name
                        // "EMP_IX" gives ind 3 and substring(0, 2) "HR". A name at position 0, or
                        // not found (-1), leaves the schema empty.
                        int ind=lname.indexOf(name);
                        if (ind > 0) {
                            sSchema = lname.substring(0, ind - 1);
                        }
                    }
                }
            	// Falls back to the index's own schema when the storage design is closed, no proxy
            	// exists, or the long name has no prefix.
            	if(sSchema.isEmpty()){
            		sSchema = sourceIndex.getSchema();
            	}
            }
        }
        if(targetIndex!=null) {
            StorageDesign sd=targetSD;
            if(sd==null) {
                RelationalDesign rd=(RelationalDesign) targetIndex.getDesignPart();
                sd=rd.getStorageDesign();
            }
            if(!targetIndex.isPK() && !targetIndex.isUnique()) {
            	if(sd.isOpen()) {
	                IndexProxy ip=(IndexProxy)sd.getStorageObject(targetIndex.getObjectID());
	                if(ip!=null ){
	                    String lname=ip.getLongName();
                        String name=ip.getName();
		                int ind=lname.indexOf(name);
		                if (ind > 0) {
		                	tSchema = lname.substring(0, ind - 1);
		                }
	                }
	            }
            	if(tSchema.isEmpty()){
            		tSchema = targetIndex.getSchema();
            	}
            }
        }
        
        
        
        
        ph.setLeftValue(sSchema);
        ph.setRightValue(tSchema);
		if (isExcludedFromComparison(IndexComparator.SCHEMA)) {
			ph.setExcluded(true);
		} else {
			// Any difference marks the row modified. useSchema decides whether the row is also
			// selected for copying or only marked filtered.
			if (caseSensitive) {
				if (!ph.getLeftValue().equals(ph.getRightValue())) {
					ph.setModified(true);
					if (useSchema) {
						ph.setSelected(true);
					} else {
						ph.setFiltered(true);
					}
				}
			} else {
				if (!ph.getLeftValue().equalsIgnoreCase(ph.getRightValue())) {
					ph.setModified(true);
					if (useSchema) {
						ph.setSelected(true);
					} else {
						ph.setFiltered(true);
					}
				}
			}
		}
		propertiesList.add(ph);
	}


    /**
     * Runs only when both storage designs are Oracle ones. It reads the segment and tablespace
     * from each side's proxy, and creates a StorageTemplateComparator when either side has a
     * segment or a tablespace.
     */
    protected void initStoragePropertiesList() {
        if(sourceSD instanceof StorageDesignOracle && 
                targetSD instanceof StorageDesignOracle) {
            
            IndexProxyOracle sourceIndexProxy=null;
            IndexProxyOracle targetIndexProxy=null;
            SegmentOracle sourceSegment=null;
            SegmentOracle targetSegment=null;
            TableSpaceOracle sourceTableSpace=null;
            TableSpaceOracle targetTableSpace=null;
            Method templateSetter=null;
            Method tableSpaceSetter=null;
            boolean needTemplateComparator=false;

            if(sourceIndex!=null) {
                sourceIndexProxy=(IndexProxyOracle)sourceSD.getStorageObject(sourceIndex.getObjectID());
                if (sourceIndexProxy!=null) {
                	try{
		                // The first matching proxy type decides which segment is read and which
		                // setter is handed on. PKProxyOracle and UniqueOracle use getIndexSegment
		                // and setIndexSegment, and every other proxy uses getSegment and
		                // setSegment.
		                if(sourceIndexProxy instanceof PKProxyOracle) {
		                    sourceSegment=((PKProxyOracle)sourceIndexProxy).getIndexSegment();
		                    // Setters are found by reflection on the source side only. They go to
		                    // StorageTemplateComparator together with both proxies.
		                    templateSetter=PKProxyOracle.class.getMethod("setIndexSegment",SegmentOracle.class);
		                } else {
		                	if(sourceIndexProxy instanceof UniqueOracle) {
		                		sourceSegment=((UniqueOracle)sourceIndexProxy).getIndexSegment();
		                		templateSetter=UniqueOracle.class.getMethod("setIndexSegment",SegmentOracle.class);
		                	} else {
		                		sourceSegment=sourceIndexProxy.getSegment();
		                		templateSetter=IndexProxyOracle.class.getMethod("setSegment",SegmentOracle.class);
		                	}
		                }
		                sourceTableSpace=sourceIndexProxy.getTableSpace();
		                tableSpaceSetter=IndexProxyOracle.class.getMethod("setTableSpace",TableSpaceOracle.class);
		                if(sourceTableSpace!=null || sourceSegment!=null) {
		                    needTemplateComparator = true;
		                }
                	} catch ( Exception e) {
                		Logger.error(e);
                	}
                }
            }
            if(targetIndex!=null) {
                targetIndexProxy=(IndexProxyOracle)targetSD.getStorageObject(targetIndex.getObjectID());
                if (targetIndexProxy!=null) {
                	// The target side reads its segment and tablespace the same way but looks up
                	// no setters.
                	if(targetIndexProxy instanceof PKProxyOracle) {
	                    targetSegment=((PKProxyOracle)targetIndexProxy).getIndexSegment();
	                } else {
	                	if(targetIndexProxy instanceof UniqueOracle) {
		                	targetSegment=((UniqueOracle)targetIndexProxy).getIndexSegment();
		                } else {
		                	targetSegment=targetIndexProxy.getSegment();
		                }
	                }
	                targetTableSpace=targetIndexProxy.getTableSpace();
	                if(targetTableSpace!=null || targetSegment!=null) {
	                    needTemplateComparator = true;
	                }
                }
            }
            if(needTemplateComparator) {
                templateComparator = new StorageTemplateComparator(sourceIndexProxy,targetIndexProxy,
                        sourceSegment,targetSegment,sourceTableSpace,targetTableSpace,
                        templateSetter,tableSpaceSetter);
                // The new comparator's rows are narrowed by the storage properties filter list as
                // it stands at this point.
                templateComparator.filterStoragePropertiesList(getStoragePropertiesFilterList());                
            }
        }

    }
    

    /**
     * Joins the column names with "; ". For an index that is neither PK nor unique, each name is
     * followed by a space and its trimmed sort order, blanked when it is ASC. For example, columns
     * A ASC and B DESC give "A ; B DESC", while PK and unique indexes list names only.
     */
    private String getElementsToString(Index keyObject) {
        StringBuffer sb=new StringBuffer();
        
        Iterator it = keyObject.getElementsCollection().iterator();
        boolean first=true;
        while(it.hasNext()) {
            Column co=(Column)it.next();
            if (keyObject.isPK() || keyObject.isUnique()) {
                if(first) {
                    sb.append(co.getName());
                    first=false;
                } else
                    sb.append("; ").append(co.getName());
            } else {
                if(first) {
                    String sort=keyObject.getColumnSortOrder(co).trim();
                            if ("ASC".equalsIgnoreCase(sort)) sort = "";
                        sb.append(co.getName()).append(" ").append(sort);
                    first=false;
                } else {
                    String sort=keyObject.getColumnSortOrder(co).trim();
                            if ("ASC".equalsIgnoreCase(sort)) sort = "";
                    sb.append("; ").append(co.getName()).append(" ").append(sort);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Generic left-to-right copying runs first, then the index-specific values are written into
     * the target index.
     */
    public void copySelectedProperties() {
        copyPropertiesFromLeftToRight();
        copyPropertiesFromIndexToKey();
    }

    /**
     * Does nothing unless both indexes exist. Only selected properties named schema, status,
     * function expression or columns are handled here.
     */
    private void copyPropertiesFromIndexToKey() {
        if(targetIndex!=null && sourceIndex!=null) {
            Iterator it=propertiesList.iterator();
            EngPropertyHolder ph;
            while(it.hasNext()) {
                ph=(EngPropertyHolder)it.next();
                if(ph.isSelected()) {
                    if(ph.getName().equals(SCHEMA)) {
                        if(sourceIndex!=null && targetIndex!=null) {
                            setSchemaObject(sourceIndex,targetIndex);
                        }
                    } else if(ph.getName().equals(INDEX_STATUS)) {
                        targetIndex.setIndexState(sourceIndex.getIndexState());
                    } else if(ph.getName().equals(INDEX_FUNCTION_EXPRESSION)) {
                        targetIndex.setIndexExpression(sourceIndex.getIndexExpression());
                    } else if(ph.getName().equals(COLUMNS)) {
                        // Columns are brought into line through MergingModels instead of a direct
                        // setter on the target.
                        MergingModels.synchronizeColumnsFromIndexToKey(sourceIndex,targetIndex);
                    }
                } 
            }            
        }
    }
    
    /**
     * Resolves the schema within the target design: first by the source schema's object ID in the
     * target's schema set, then by its name. If neither finds a match the target schema is left as
     * it was, while a null source schema clears it.
     */
    private void setSchemaObject(Index source, Index target) {
        SchemaObject t_sch=null;
        SchemaObject s_sch=source.getSchemaObject();
        if (s_sch == null) {
            target.setSchemaObject(null);
        } else {
            t_sch = (SchemaObject) ((RelationalDesign) target
                    .getDesignPart()).getSchemaObjectSet()
                    .getObjectByID(s_sch.getObjectID());
            if (t_sch == null) {
                t_sch = (SchemaObject) ((RelationalDesign) target
                        .getDesignPart()).getSchemaObjectSet().getByName(
                                s_sch.getName());
            }
            if (t_sch != null) {
                target.setSchemaObject(t_sch);
            }
        }
    }

    public String getLeftName() {
        return sourceIndex!=null ? sourceIndex.getLongName():"";
    }

    public String getRightName() {
        return targetIndex!=null ? targetIndex.getLongName():"";
    }
    
    /**
     * Gives true whenever the source index is missing; otherwise the base class decides.
     */
    protected boolean hasToBeRename() {
        if(sourceIndex==null) return true;
        return super.hasToBeRename();
    }

    /**
     * An index that exists only in the target is always marked to be dropped.
     */
    protected boolean hasToBeDrop() {
        if(sourceIndex==null && targetIndex!=null) return true;
        return super.hasToBeDrop();
    }

    /**
     * Recomputes the columns row. With a left selection node, the left value is rebuilt from the
     * tree's kept column nodes, and the modified and selected flags are set or cleared to match
     * MergingModels. Without one, the row is rebuilt as in initPropertiesList, and the flags are
     * only set, never cleared.
     */
    public void presetColumnsOrder() {
        EngPropertyHolder ph=this.getPropertyHolderByName(COLUMNS);
        if(ph!=null) {
            if(getLeftSelectionObject()!=null) {
                ph.setRightValue(targetIndex!=null?getElementsToString(targetIndex):"");
                if(sourceIndex!=null) {
                    // getTableNode is not null here, because a left selection node exists in this
                    // branch.
                    CompareObjectSelection[] nodes=getColumnNodes(sourceIndex,getTableNode());
                    ph.setLeftValue(getElementsToString(sourceIndex,nodes));
                } else {
                    ph.setLeftValue("");
                }
                if(targetIndex!=null && sourceIndex!=null) {
                    if(!MergingModels.haveIdenticalColumnsAndSortType(sourceIndex, targetIndex, objectsMap, false)) {
                        ph.setModified(true);
                        ph.setSelected(true);
                    } else {
                        ph.setModified(false);
                        ph.setSelected(false);
                    }
                    ph.setEditable(false);
                }
            } else {
                ph.setLeftValue(sourceIndex!=null ? getElementsToString(sourceIndex):"");
                ph.setRightValue(targetIndex!=null ? getElementsToString(targetIndex):"");
                if(targetIndex!=null && sourceIndex!=null  && !MergingModels.haveIdenticalColumnsAndSortType(sourceIndex, targetIndex, objectsMap, false)) {
                    ph.setModified(true);
                    ph.setSelected(true);
                    ph.setEditable(false);
                }
            }
        }
        
    }

    private CompareObjectSelection[] getColumnNodes( Index index, CompareObjectSelection tableNode) {
        List templist=new ArrayList();
        // The table node's first child is taken as the folder holding the column nodes.
        CompareObjectSelection columns=(CompareObjectSelection)tableNode.getChild(0);
        int nod_number = columns.getNumberOfChildren();
        for (int i = 0; i < nod_number; i++) {
            CompareObjectSelection cnode = (CompareObjectSelection) columns.getChild(i);
            // skip status 3; status 2 is kept only when selected
            if(cnode.getStatus()!=3) {
                if( (cnode.isSelected() && cnode.getStatus()== 2) ||
                    cnode.getStatus()!= 2 ){
                    templist.add(cnode);
                }
            }
        }
        // The result follows the index's element order, not the tree order. An element whose node
        // was dropped is left out: elements C1, C2 with only C2's node kept give a one-node array.
        List list=new ArrayList();
        ContainedObject[] cos=index.getElements();
        for(int i=0;i<cos.length;i++) {
            CompareObjectSelection node=getNode(templist, cos[i]);
            if(node!=null) {
                list.add(node);
            }
        }
        return (CompareObjectSelection[])list.toArray(new CompareObjectSelection[0]);
    }

    private CompareObjectSelection getNode(List list, ModelIDObject tofind) {
        Iterator it=list.iterator();
        while(it.hasNext()) {
            CompareObjectSelection node=(CompareObjectSelection)it.next();
            // Nodes are matched by identity of the wrapped object, not by equals.
            if(node.getObject()==tofind ) {
                return node;
            } 
        }
        return null;
    }

    /**
     * Same layout as the one-argument version, but names come from the given nodes in their order.
     * The sort order is appended as returned, without trimming and without blanking ASC.
     */
    private String getElementsToString(Index keyObject, CompareObjectSelection[] nodes) {
        StringBuffer sb=new StringBuffer();
        boolean first=true;
        for(int i=0;i<nodes.length;i++) {
            ContainedObject co=(ContainedObject)nodes[i].getObject();
            if (keyObject.isPK() || keyObject.isUnique()) {
                if(first) {
                    sb.append(co.getName());
                    first=false;
                } else
                    sb.append("; ").append(co.getName());
            } else {
                if(first) {
                    sb.append(co.getName()).append(" ").append(keyObject.getColumnSortOrder(co));
                    first=false;
                } else
                    sb.append("; ").append(co.getName()).append(" ").append(keyObject.getColumnSortOrder(co));
            }
        }
        
        return sb.toString();
    }

    private CompareObjectSelection getTableNode() {
        if(getLeftSelectionObject()!=null) {
            // The left selection node's grandparent is taken as the table node.
            return (CompareObjectSelection)((CompareObjectSelection)getLeftSelectionObject().getParent()).getParent();
        }        
        return null;
    }
    
}
