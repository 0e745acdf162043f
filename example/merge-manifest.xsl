<?xml version="1.0" encoding="utf-8"?>
<!-- Merges a library manifest (parameter "library", a file URL) into the app's manifest: the
     library's permissions the app lacks go after the app's, and the library's activities and
     services at the end of the app's application element. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:android="http://schemas.android.com/apk/res/android">

    <xsl:param name="library" />
    <xsl:variable name="lib" select="document($library)/manifest" />

    <xsl:template match="@*|node()">
        <xsl:copy>
            <xsl:apply-templates select="@*|node()" />
        </xsl:copy>
    </xsl:template>

    <xsl:template match="/manifest">
        <xsl:variable name="app" select="." />
        <xsl:copy>
            <xsl:apply-templates select="@*|node()[not(self::application)]" />
            <xsl:for-each select="$lib/uses-permission">
                <xsl:if test="not($app/uses-permission[@android:name = current()/@android:name])">
                    <xsl:copy-of select="." />
                </xsl:if>
            </xsl:for-each>
            <xsl:apply-templates select="application" />
        </xsl:copy>
    </xsl:template>

    <xsl:template match="application">
        <xsl:copy>
            <xsl:apply-templates select="@*|node()" />
            <xsl:copy-of select="$lib/application/*" />
        </xsl:copy>
    </xsl:template>
</xsl:stylesheet>
