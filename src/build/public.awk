# Writes values/public.xml from R.java, so that aapt gives each resource the id that R names:
# a <public> for each field, and before it an id item for each view id, which aapt needs first.
BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
/static final class/ { type = $5 }
/static final int/ {
    split($5, field, /[=;]/)
    if (type == "id") print "    <item type=\"id\" name=\"" field[1] "\" />"
    print "    <public type=\"" type "\" name=\"" field[1] "\" id=\"" field[2] "\" />"
}
END { print "</resources>" }
