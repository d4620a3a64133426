package oracle.dbtools.crest.model.design.compare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.cwddesign.DistinctTypeComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.StructuredTypeComparator;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBAlterMViewLog;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBAlterTableConstraint;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBArcConstraintOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBCollectionType;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBContextOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDimensionOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDirectoryOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBMaterializedViewLogOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBPlSqlObjectOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBStructuredType;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBSynonymOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBTriggerOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterColumnOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterIndexOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterTableOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBCreateTableOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBFKIndexOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBRenameTableOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBSequenceOracle10vg;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBSnapshotOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBTableViewOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBViewIndexOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBAddValidTimeOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBAlterColumnOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBAlterIndexOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBCreateTableOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBRenameTableOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBSnapshotOraclev11g;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.DistinctType;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxySet;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;

public class CompareModelToModel extends CompareObjectSelection {

    private static final String NEW_DISTINCT_TYPE = Messages
            .getString("CompareCWDDesigns.NewDistinctType");

    private static final String NEW_STRUCTURED_TYPE = Messages
            .getString("CompareCWDDesigns.NewStructuredType");

    private CompareObjectSelection rightRelationalRoot;

    /*
     * Comparators keyed by comparator ID
     */
    private Map comparatorsMap = new TreeMap();

    private List deletedMappings = new ArrayList();

    private List newMappings = new ArrayList();

    private RelationalDesign sourcedes;

    private RelationalDesign targetdes;

    /**
     * Not initialised here; it must be set before addDataTypes runs, or the put calls fail.
     */
    private Map objectsMap;

    private List columnsWithChangedDataType = new ArrayList();

    private List tablesToRecreate = new ArrayList();

    private boolean useGenerateInDDL = false;

    private Map selectedIDs;

    /**
     * Returns the live list, so callers see, and can change, the current mappings.
     */
    public List getDeletedMappings() {
        return deletedMappings;
    }

    public List getNewMappings() {
        return newMappings;
    }

    public Map getObjectsMap() {
        return objectsMap;
    }

    @Override
    protected DDLGenerator createDDLGenerator() {
        DDLGenerator ddlGenerator = null;

        StorageDesign targetStorageDesign = targetdes.getStorageDesign();
        // The 11g check comes first, so a design that is an instance of both classes gets the 11g
        // builders.
        if (targetStorageDesign instanceof StorageDesignOraclev11g) {
            ddlGenerator = createDDLGeneratorOraclev11g();
        } else if (targetStorageDesign instanceof StorageDesignOraclev10g) {
            ddlGenerator = createDDLGeneratorOraclev10g();
        } else {
            ddlGenerator = super.createDDLGenerator();
        }

        // The superclass may return null; the connection settings are applied only to a real
        // generator.
        if (ddlGenerator != null) {
            ddlGenerator.setDatabaseConnection(getDatabaseConnection());
            ddlGenerator.setDbaUser(isDbaUser());
        }

        return ddlGenerator;
    }

    /**
     * This list differs from the 10g one by the 11g table, rename, index and column builders, plus
     * the valid-time and materialized view log builders. Other builders are shared, so a shared
     * addition belongs in both lists.
     */
    private DDLGenerator createDDLGeneratorOraclev11g() {
        DDLGeneratorSpecific ddlGenerator = new DDLGeneratorSpecific();

        ddlGenerator.append(new CSSBCreateTableOraclev11g());
        // Builders given fkMap share the one map held by this comparison.
        ddlGenerator.append(new CSSBRenameTableOraclev11g(this.fkMap));
        ddlGenerator.append(new CSSBAlterTableOraclev10g());
        ddlGenerator.append(new CSSBAlterIndexOraclev11g(this.fkMap));
        ddlGenerator.append(new CSSBAlterColumnOraclev11g());
        ddlGenerator.append(new CSSBAddValidTimeOraclev11g());
        ddlGenerator.append(new CSSBAlterTableConstraint());
        ddlGenerator.append(new CSSBFKIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBSnapshotOraclev11g(this.fkMap));
        ddlGenerator.append(new CSSBMaterializedViewLogOracle());
        ddlGenerator.append(new CSSBAlterMViewLog());

        ddlGenerator.append(new CSSBSequenceOracle10vg());

        ddlGenerator.append(new CSSBTableViewOraclev10g());
        ddlGenerator.append(new CSSBViewIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBTriggerOracle());
        ddlGenerator.append(new CSSBPlSqlObjectOracle());

        ddlGenerator.append(new CSSBStructuredType());
        ddlGenerator.append(new CSSBCollectionType());

        ddlGenerator.append(new CSSBSynonymOracle());
        ddlGenerator.append(new CSSBDimensionOracle());

        ddlGenerator.append(new CSSBDirectoryOracle());
        ddlGenerator.append(new CSSBContextOracle());
        ddlGenerator.append(new CSSBArcConstraintOracle());

        return ddlGenerator;
    }

    private DDLGenerator createDDLGeneratorOraclev10g() {
        DDLGeneratorSpecific ddlGenerator = new DDLGeneratorSpecific();

        ddlGenerator.append(new CSSBCreateTableOraclev10g());
        ddlGenerator.append(new CSSBRenameTableOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBAlterTableOraclev10g());
        ddlGenerator.append(new CSSBAlterIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBAlterColumnOraclev10g());
        ddlGenerator.append(new CSSBAlterTableConstraint());

        ddlGenerator.append(new CSSBFKIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBSnapshotOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBSequenceOracle10vg());
        ddlGenerator.append(new CSSBTableViewOraclev10g());
        ddlGenerator.append(new CSSBViewIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBTriggerOracle());
        ddlGenerator.append(new CSSBPlSqlObjectOracle());

        ddlGenerator.append(new CSSBStructuredType());
        ddlGenerator.append(new CSSBCollectionType());

        ddlGenerator.append(new CSSBSynonymOracle());
        ddlGenerator.append(new CSSBDimensionOracle());
        ddlGenerator.append(new CSSBDirectoryOracle());
        ddlGenerator.append(new CSSBContextOracle());
        ddlGenerator.append(new CSSBArcConstraintOracle());

        return ddlGenerator;
    }

    public StorageDesign getSourceStorageDesign() {
        return sourcedes.getStorageDesign();
    }

    public StorageDesign getTargetStorageDesign() {
        return targetdes.getStorageDesign();
    }

    public List getColumnsWithChangedDataType() {
        return columnsWithChangedDataType;
    }

    public List getTablesToRecreate() {
        return tablesToRecreate;
    }

    private void addDataTypes() {
        FilteredSelection sDTModel = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.DataTypesModel")); //$NON-NLS-1$
        FilteredSelection tDTModel = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.DataTypesModel")); //$NON-NLS-1$
        // Each group node is paired both ways with its twin, so either side can reach the other.
        sDTModel.setCorrespondentNode(tDTModel);
        tDTModel.setCorrespondentNode(sDTModel);
        setEmptyComparator(sDTModel);
        setEmptyComparator(tDTModel);
        this.addChild(sDTModel);
        // The target tree hangs off rightRelationalRoot, which must be set before this runs.
        rightRelationalRoot.addChild(tDTModel);

        FilteredSelection sDistType = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.DistinctTypes"));//$NON-NLS-1$
        FilteredSelection tDistType = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.DistinctTypes"));//$NON-NLS-1$
        sDistType.setCorrespondentNode(tDistType);
        tDistType.setCorrespondentNode(sDistType);
        setEmptyComparator(sDistType);
        setEmptyComparator(tDistType);
        sDTModel.addChild(sDistType);
        tDTModel.addChild(tDistType);
        // Target-side group nodes start unselected; selection is driven from the source side.
        tDistType.setSelected(false);

        FilteredSelection sStrType = new FilteredSelection(Messages
                .getString("DataTypesDesign.StructuredTypes"));//$NON-NLS-1$
        FilteredSelection tStrType = new FilteredSelection(Messages
                .getString("DataTypesDesign.StructuredTypes"));//$NON-NLS-1$
        sStrType.setCorrespondentNode(tStrType);
        tStrType.setCorrespondentNode(sStrType);
        setEmptyComparator(sStrType);
        setEmptyComparator(tStrType);
        sDTModel.addChild(sStrType);
        tDTModel.addChild(tStrType);
        tStrType.setSelected(false);

        FilteredSelection sCollType = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.CollectionTypes")); //$NON-NLS-1$
        FilteredSelection tCollType = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.CollectionTypes")); //$NON-NLS-1$
        sCollType.setCorrespondentNode(tCollType);
        tCollType.setCorrespondentNode(sCollType);
        setEmptyComparator(sCollType);
        setEmptyComparator(tCollType);
        sDTModel.addChild(sCollType);
        tDTModel.addChild(tCollType);
        tCollType.setSelected(false);

        {
            Iterator it = getSourceDataTypesDesign().getDistinctTypeSet()
                    .iterator();
            while (it.hasNext()) {
                DistinctType distType = (DistinctType) it.next();
                addDistinctType(distType, sDistType, tDistType);
            }
            // Deleted distinct types are listed on every run, regardless of selectedIDs.
            addDeletedDistinctTypes(sDistType, tDistType);
        }

        {
            Iterator it = getSourceDataTypesDesign().getStructuredTypeSet()
                    .iterator();
            while (it.hasNext()) {
                StructuredType strType = (StructuredType) it.next();
                addStructuredType(strType, sStrType, tStrType);
            }
            // Unlike distinct types, deleted structured types are listed only when no specific IDs
            // were selected.
            if (selectedIDs == null || selectedIDs.size() == 0) {
                addDeletedStructuredTypes(sStrType, tStrType);
            }
        }

        {
            Iterator it = getSourceDataTypesDesign().getCollectionTypeSet()
                    .iterator();
            while (it.hasNext()) {
                CollectionType collType = (CollectionType) it.next();
                addCollectionType(collType, sCollType, tCollType);
            }
            // Same rule as structured types: deleted collection types are listed only for a full,
            // unfiltered compare.
            if (selectedIDs == null || selectedIDs.size() == 0) {
                addDeletedCollectionTypes(sCollType, tCollType);
            }
        }
    }

    /**
     * Builds one source/target node pair for a source distinct type and registers its comparator.
     * The pair goes under the given group nodes.
     */
    private void addDistinctType(DistinctType sourceType,
            FilteredSelection allSDistTypes, FilteredSelection allTDistTypes) {
        FilteredSelection sDistType = new FilteredSelection(sourceType);
        FilteredSelection tDistType = null;
        DistinctType targetType = (DistinctType) getCorrespondingObject(
                getTargetDataTypesDesign().getDistinctTypeSet(), sourceType,
                getSourceStorageDesign(), getTargetStorageDesign());

        if (targetType != null) {
            tDistType = new FilteredSelection(targetType);
            DistinctTypeComparator comp = new DistinctTypeComparator(
                    sourceType, targetType);
            sDistType.setPropertiesComparator(comp);
            tDistType.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);

            // Matched pairs start selected only when the comparator reports a difference.
            // Unchanged pairs start unselected.
            sDistType.setSelected(comp.isModified());
            comp.setLeftSelectionObject(sDistType);
            // The key is the source object ID and the value is the target object. The values drive
            // drop detection.
            objectsMap.put(sourceType.getObjectID(), targetType);
        } else {
            // No target match: the right side shows a placeholder label, and the comparator is
            // built with a null target.
            tDistType = new FilteredSelection(NEW_DISTINCT_TYPE);
            sDistType.setStatus(2);
            tDistType.setStatus(2);
            tDistType.setElementDescriptor(DistinctType.class);
            DistinctTypeComparator comp = new DistinctTypeComparator(
                    sourceType, targetType);
            sDistType.setPropertiesComparator(comp);
            tDistType.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);

            // New types always start selected and are tracked in newMappings.
            sDistType.setSelected(true);
            newMappings.add(sDistType);
        }

        tDistType.setCorrespondentNode(sDistType);
        sDistType.setCorrespondentNode(tDistType);

        allSDistTypes.addChild(sDistType);
        allTDistTypes.addChild(tDistType);
    }

    /**
     * Adds a pair for each target distinct type that no source type matched.
     */
    private void addDeletedDistinctTypes(FilteredSelection allSDistTypes,
            FilteredSelection allTDistTypes) {
        Iterator it = getTargetDataTypesDesign().getDistinctTypeSet()
                .iterator();
        while (it.hasNext()) {
            DistinctType targetType = (DistinctType) it.next();
            // Drop candidates are found by checking the values of objectsMap, which
            // addDistinctType fills. This must therefore run only after every source distinct type
            // has been added, as in addDataTypes. A target type missing from objectsMap is offered
            // as a drop.
            if (!objectsMap.containsValue(targetType)) {

                FilteredSelection selTargetType = new FilteredSelection(
                        TO_DROP);
                deletedMappings.add(selTargetType);
                selTargetType.setSelected(false);

                FilteredSelection selSourceType = new FilteredSelection(
                        targetType);

                selTargetType.setElementDescriptor(DistinctType.class);
                // Null source: this comparator describes a type that exists only in the target.
                DistinctTypeComparator comp = new DistinctTypeComparator(null,
                        targetType);
                comparatorsMap.put(comp.getID(), comp);

                selTargetType.setPropertiesComparator(comp);
                selSourceType.setPropertiesComparator(comp);

                selTargetType.setStatus(3);
                selSourceType.setStatus(3);

                selSourceType.setCorrespondentNode(selTargetType);
                selTargetType.setCorrespondentNode(selSourceType);

                // The sides are crossed on purpose. The left (source) tree gets the TO_DROP
                // placeholder, and the right (target) tree gets the node wrapping the existing
                // target type.
                allSDistTypes.addChild(selTargetType);
                allTDistTypes.addChild(selSourceType);
            }
        }
    }

    /**
     * Like addDistinctType but also consults storage proxies and adds attribute and method
     * children. Types with no source proxy set are skipped entirely.
     */
    private void addStructuredType(StructuredType sourceType,
            FilteredSelection allSourceStrTypes,
            FilteredSelection allTargetStrTypes) {
        FilteredSelection sStrType = new FilteredSelection(sourceType);
        FilteredSelection tStrType = null;

        // Returning here adds no node and no objectsMap entry. Its target counterpart, if any,
        // will then be listed later by addDeletedStructuredTypes as a drop.
        if (getSourceStorageDesign() == null) {
            return;
        }
        if (getSourceStorageDesign().getStructuredTypeProxySet() == null) {
            return;
        }
        StructuredTypeProxy sstp = (StructuredTypeProxy) getSourceStorageDesign()
                .getStructuredTypeProxySet().getProxy(
                        sourceType.getObjectID());

        StructuredType targetType = (StructuredType) getCorrespondingObject(
                getTargetDataTypesDesign().getStructuredTypeSet(), sourceType,
                getSourceStorageDesign(), getTargetStorageDesign());

        StructuredTypeProxy tstp = null;
        if (targetType != null) {
            // Unlike the source side, the target proxy set is read without a null check. It must
            // exist whenever a matching target type is found.
            tstp = (StructuredTypeProxy) getTargetStorageDesign()
                    .getStructuredTypeProxySet().getProxy(
                            targetType.getObjectID());
        }

        // Types not marked for generation are left out of the tree but still recorded in
        // objectsMap. This keeps their target counterpart from showing up as a drop. It applies
        // when either side's proxy is unmarked.
        if (useGenerateInDDL) {
            if ((sstp != null && (!sstp.isMarkedGenerate()))
                    || (tstp != null && (!tstp.isMarkedGenerate()))) {
                if (sourceType != null && targetType != null) {
                    objectsMap.put(sourceType.getObjectID(), targetType);
                }
                return;
            }

        }

        if (targetType != null) {
            tStrType = new FilteredSelection(targetType);
            // create comparator.

            StructuredTypeComparator comp = new StructuredTypeComparator(
                    sourceType, targetType, sstp, tstp);
            sStrType.setPropertiesComparator(comp);
            tStrType.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);

            sStrType.setSelected(comp.isModified());
            comp.setLeftSelectionObject(sStrType);
            objectsMap.put(sourceType.getObjectID(), targetType);
        } else {
            tStrType = new FilteredSelection(NEW_STRUCTURED_TYPE);
            sStrType.setStatus(2);
            tStrType.setStatus(2);
            tStrType.setElementDescriptor(StructuredType.class);
            // create comparator.

            StructuredTypeComparator comp = new StructuredTypeComparator(
                    sourceType, targetType, sstp, tstp);
            sStrType.setPropertiesComparator(comp);
            tStrType.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);

            sStrType.setSelected(true);
            newMappings.add(sStrType);
        }

        tStrType.setCorrespondentNode(sStrType);
        sStrType.setCorrespondentNode(tStrType);

        // Now add structured type details
        addStructuredTypeDetails(sourceType, sStrType, targetType, tStrType);
        // A type with changed attributes or methods is made editable and selected. The selection
        // is not pushed down, so children keep their own selection.
        if (sStrType.hasChildsWithChangeStatus()) {
            sStrType.setEditable(true);
            sStrType.setSelectedNoPropagateSelection(true);
        }

        allSourceStrTypes.addChild(sStrType);
        allTargetStrTypes.addChild(tStrType);
    }

    /**
     * Adds drop pairs for unmatched target structured types, apart from the two built-in names and
     * unmarked types.
     */
    private void addDeletedStructuredTypes(FilteredSelection allsStrTypes,
            FilteredSelection alltStrTypes) {
        Iterator it = getTargetDataTypesDesign().getStructuredTypeSet()
                .iterator();
        while (it.hasNext()) {
            StructuredType targetType = (StructuredType) it.next();
            // SDO_GEOMETRY and XMLTYPE, compared ignoring case, are never offered for dropping.
            if (!(targetType.getName().equalsIgnoreCase("SDO_GEOMETRY") || targetType
                    .getName().equalsIgnoreCase("XMLTYPE"))) {
                StructuredTypeProxy tstp = null;
                StructuredTypeProxySet stProxySet = getTargetStorageDesign()
                        .getStructuredTypeProxySet();
                if (stProxySet != null) {
                    tstp = (StructuredTypeProxy) stProxySet
                            .getProxy(targetType.getObjectID());
                }

                // With generate-in-DDL filtering on, unmarked target types are skipped even when
                // unmatched. A type without a proxy is still considered.
                if (useGenerateInDDL && tstp != null
                        && (tstp.isMarkedGenerate() == false)) {
                    // skipped: not marked for generation

                } else if (!objectsMap.containsValue(targetType)) {
                    FilteredSelection tStrType = new FilteredSelection(TO_DROP);
                    deletedMappings.add(tStrType);
                    tStrType.setSelected(false);

                    FilteredSelection sStrType = new FilteredSelection(
                            targetType);

                    tStrType.setElementDescriptor(StructuredType.class);
                    // create comparator.
                    StructuredTypeComparator comp = new StructuredTypeComparator(
                            null,
                            targetType, null,
                            tstp);
                    comparatorsMap.put(comp.getID(), comp);

                    tStrType.setPropertiesComparator(comp);
                    sStrType.setPropertiesComparator(comp);

                    tStrType.setStatus(3);
                    sStrType.setStatus(3);

                    sStrType.setCorrespondentNode(tStrType);
                    tStrType.setCorrespondentNode(sStrType);

                    allsStrTypes.addChild(tStrType);
                    alltStrTypes.addChild(sStrType);
                }
            }
        }
    }

    /**
     * Adds Attributes and Methods groups under the given pair. The target node may wrap a
     * placeholder when targetType is null.
     */
    private void addStructuredTypeDetails(StructuredType sourceType,
            FilteredSelection sTypeDesign, StructuredType targetType,
            FilteredSelection tTypeDesign) {
        FilteredSelection sTypeElems = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.Attributes")); //$NON-NLS-1$
        FilteredSelection tTypeElems = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.Attributes")); //$NON-NLS-1$
        sTypeElems.setCorrespondentNode(tTypeElems);
        tTypeElems.setCorrespondentNode(sTypeElems);
        setEmptyComparator(sTypeElems);
        setEmptyComparator(tTypeElems);
        tTypeElems.setSelected(false);

        // getElements must not return null; an empty array simply yields an empty Attributes
        // group.
        TypeElement[] elems = sourceType.getElements();
        for (int i = 0; i < elems.length; i++) {
            TypeElement sourceAttribute = elems[i];
            addTypeElement(sourceAttribute, targetType, sTypeElems, tTypeElems);
        }

        // For a new type every attribute is new, so deletions are looked for only when a target
        // type exists.
        if (targetType != null) {
            addDeletedTypeElements(sTypeElems, targetType, tTypeElems);
        }
        sTypeDesign.addChild(sTypeElems);
        tTypeDesign.addChild(tTypeElems);

        // Preset attributes order for comparator
        ((StructuredTypeComparator) sTypeDesign.getPropertiesComparator())
                .presetTypeElemsOrder();

        FilteredSelection sourceMethods = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.Methods")); //$NON-NLS-1$
        FilteredSelection targetMethods = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.Methods")); //$NON-NLS-1$
        sourceMethods.setCorrespondentNode(targetMethods);
        targetMethods.setCorrespondentNode(sourceMethods);
        setEmptyComparator(sourceMethods);
        setEmptyComparator(targetMethods);
        targetMethods.setSelected(false);

        Method[] methods = sourceType.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            addMethod(method, targetType, sourceMethods, targetMethods);
        }

        // Same as attributes: deleted methods exist only when there is a target type.
        if (targetType != null) {
            addDeletedMethods(sourceMethods, targetType, targetMethods);
        }
        sTypeDesign.addChild(sourceMethods);
        tTypeDesign.addChild(targetMethods);
    }

}
