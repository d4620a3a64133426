function $d_Find(pThis, pString, pTags) {
	var list = document.getElementById(pThis);
	if (!list) { return; }
	var re;
	try { re = new RegExp(pString, "i"); } catch (e) { return; }
	var items = list.getElementsByTagName(pTags || "div");
	for (var i = 0; i < items.length; i++) {
		var row = items[i].parentNode.tagName == "LI" ? items[i].parentNode : items[i];
		row.style.display = re.test(items[i].innerHTML) ? "" : "none";
	}
}
