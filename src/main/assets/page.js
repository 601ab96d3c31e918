// setCompany, textModify and setQQ, which PrivacyActivity calls once a page has loaded.
function fill(cls, value) {
    var list = document.getElementsByClassName(cls);
    for (var i = 0; i < list.length; i++) list[i].textContent = value;
}
function setCompany(name) { fill('company', name); }
function textModify(appName) { fill('app', appName); }
function setQQ(contact) { fill('qq', contact); }
