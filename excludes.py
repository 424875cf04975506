#!/usr/bin/env python3
"""Recomputes pom.xml's compiler <excludes> and <testExcludes>: run from the root after
`mvn -q generate-sources`. It compiles every source with javac, drops the files with errors until
the rest compiles, then the tests likewise, and writes both lists. Usage: python3 excludes.py [--dry]"""
import subprocess, re, os, sys
root = os.getcwd()
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn','-q','dependency:build-classpath','-Dmdep.outputFile=target/cp.txt','-Dmdep.includeScope=test'],check=True)
if not os.path.isdir('target/classes-aar'):
    os.makedirs('target/classes-aar')
    for d in os.listdir('target/aar'):
        j = os.path.join('target/aar', d, 'classes.jar')
        if os.path.exists(j):
            subprocess.run(['unzip','-q','-o',os.path.abspath(j),'-x','META-INF/*'],cwd='target/classes-aar')
cp = open('target/cp.txt').read().strip() + ':target/classes-aar'
roots = ['src/main/java','stubs/java','target/generated-sources/r']
files = []
for r in roots:
    for dp, dn, fn in os.walk(r):
        files += [os.path.join(dp,f) for f in fn if f.endswith('.java')]
gen = [f for f in files if f.startswith('target/') or f.startswith('stubs/')]
import shutil
for d in ('target/fpout', 'target/fptout'): shutil.rmtree(d, ignore_errors=True)
excluded = set()
while True:
    src = [f for f in files if f not in excluded]
    open('target/srcs.txt','w').write('\n'.join(src))
    r = subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-proc:none','--release','17','-encoding','UTF-8','-d','target/fpout','-cp',cp,'@target/srcs.txt'],capture_output=True,text=True)
    bad = {os.path.relpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
    print(len(src), 'files,', len(bad), 'with errors', file=sys.stderr)
    if not bad: break
    g = bad & set(gen)
    if g:
        print('ERRORS IN stubs/ or generated files (fix them, they are never excluded):', file=sys.stderr)
        print('\n'.join(l for l in r.stderr.splitlines() if any(x in l for x in g))[:5000], file=sys.stderr)
        sys.exit(1)
    excluded |= bad
rel = []
for f in sorted(excluded):
    for r in roots:
        if f.startswith(r + '/'): rel.append(f[len(r)+1:])
print(len(rel), 'excluded', file=sys.stderr)
# tests: those that don't compile against what compiles stay out too (they come in with their classes)
troots = ['src/test/java', 'stubs/server']
tfiles = [os.path.join(dp,f) for r in troots for dp,dn,fn in os.walk(r) for f in fn if f.endswith('.java')]
texcluded = set()
while True:
    src = [f for f in tfiles if f not in texcluded]
    open('target/tsrcs.txt','w').write('\n'.join(src))
    r = subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-proc:none','--release','17','-encoding','UTF-8','-d','target/fptout','-cp',cp+':target/fpout','@target/tsrcs.txt'],capture_output=True,text=True)
    bad = {os.path.relpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
    if not bad: break
    g = {b for b in bad if b.startswith('stubs/') or b.endswith('/Host.java')}
    if g:
        print('ERRORS IN the server or Host (fix them, they are never excluded):', file=sys.stderr)
        print('\n'.join(l for l in r.stderr.splitlines() if any(x in l for x in g))[:5000], file=sys.stderr)
        sys.exit(1)
    texcluded |= bad
trel = sorted(f[len('src/test/java/'):] for f in texcluded)
print(len(trel), 'tests excluded:', ' '.join(os.path.basename(t) for t in trel), file=sys.stderr)
if '--dry' in sys.argv:
    print('\n'.join(rel)); sys.exit(0)
pom = open('pom.xml').read()
a = pom.index('<!-- EXCLUDES -->'); b = pom.index('</excludes>')
block = '<!-- EXCLUDES -->\n' + ''.join('            <exclude>%s</exclude>\n' % x for x in rel) + '          '
pom = pom[:a] + block + pom[b:]
a = pom.index('<!-- TEST-EXCLUDES -->'); b = pom.index('</testExcludes>')
block = '<!-- TEST-EXCLUDES -->\n' + ''.join('            <testExclude>%s</testExclude>\n' % x for x in trel) + '          '
open('pom.xml','w').write(pom[:a] + block + pom[b:])
